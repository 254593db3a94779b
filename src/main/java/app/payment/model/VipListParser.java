/*
 * Parses the vip_list JSON array into VipItem plans, appending each enabled entry to vipItems
 * without clearing earlier ones.
 */
package app.payment.model;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipListParser {
    public ArrayList<VipItem> vipItems = new ArrayList<>();

    public final void parseVipList(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        JSONObject root = new JSONObject(json);
        if (root.has("vip_list")) {
            JSONArray array = root.getJSONArray("vip_list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject m = array.getJSONObject(i);
                //parse
                VipItem item = new VipItem();
                // Each entry must carry id, name, description, price and days; any missing key
                // throws JSONException and stops the parse, while earlier items stay in the list.
                m.getString("id");
                item.name = m.getString("name");
                item.description = m.getString("description");
                item.price = m.getDouble("price");
                item.days = m.getInt("days");
                // selected defaults to false when absent.
                item.selected = m.has("selected") && m.getBoolean("selected");
                // Entries with no enable key are kept; only enable false drops them.
                if (!m.has("enable") || m.getBoolean("enable")) {
                    vipItems.add(item);
                }
            }
        }
    }
}
