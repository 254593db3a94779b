/*
 * Holds the product placements and the WeChat-pay flag read from a JSON payment config. loadConfig
 * prefers the remote pay_config value, falls back to the cached pay_config.json file and hands the
 * text to parseConfig. hasProductPosition then answers lookups against the parsed list. Parsing
 * appends to productItems and never clears it, so loading twice on one instance duplicates
 * entries.
 */
package app.payment.model;

import android.content.Context;
import android.text.TextUtils;

import app.util.CacheUtils;
import app.remote.RemoteConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayConfig2 {
    public final ArrayList<ProductItem> productItems = new ArrayList<>();
    public boolean wechatPaySupported = false;

    public PayConfig2() {
    }

    public PayConfig2(Context context) {
        loadConfig(context);
    }

    /**
     * 是否有该 position 可显示的商品
     *
     * @param position 显示的地方
     */
    public boolean hasProductPosition(String position) {
        // Linear scan with an exact, case-sensitive match; an empty list gives false.
        for (int i = 0; i < productItems.size(); i++) {
            final ProductItem item = productItems.get(i);
            if (item.position.equals(position)) {
                return true;
            }
        }
        return false;
    }

    public void loadConfig(Context context) {
        // Any failure, including malformed JSON, is swallowed; items parsed before the error stay
        // in the list, and the flag keeps its previous value.
        try {
            String json = null;
            if (RemoteConfig.contains(context, "pay_config")) {
                json = RemoteConfig.getString(context, "pay_config");
            } else if (CacheUtils.exists(context, "pay_config.json")) {
                json = CacheUtils.read(context, "pay_config.json");
            }

            parseConfig(json);
        } catch (Exception ignored) {
        }
    }

    public final void parseConfig(String json) throws JSONException {
        // Null or empty text, as when neither source exists, leaves the config untouched.
        if (TextUtils.isEmpty(json)) {
            return;
        }

        JSONObject root = new JSONObject(json);
        if (root.has("product_list")) {
            JSONArray array = root.getJSONArray("product_list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject m = array.getJSONObject(i);
                //parse
                ProductItem item = new ProductItem();
                item.position = m.getString("position");
                // An entry is kept unless enable is false; a missing position throws before this
                // check.
                if (!m.has("enable") || m.getBoolean("enable")) {
                    productItems.add(item);
                }
            }
        }

        if (root.has("support_wechat_pay")) {
            this.wechatPaySupported = root.getBoolean("support_wechat_pay");
        }
    }
}
