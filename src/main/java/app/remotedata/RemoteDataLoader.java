/*
 * Loads category lists on a background thread in two steps: first the text cached under assetName,
 * then a fresh copy from url. Each text is parsed into RemoteCategory objects holding
 * RemoteDataItem entries. The results go to onCachedDataLoaded and then onRemoteDataLoaded, each
 * only when its text is non-empty. Both callbacks run on this loader thread, so receivers must
 * switch threads before touching views.
 */
package app.remotedata;

import app.net.ServerUrl;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import app.util.CacheUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class RemoteDataLoader extends Thread {
    public interface RemoteDataCallback {
        public void onRemoteDataLoaded(ArrayList<RemoteCategory> list);
        public void onCachedDataLoaded(ArrayList<RemoteCategory> list);
    }

    public final Context context;
    public final String url;
    public final String assetName;
    public final RemoteDataCallback callback;

    public RemoteDataLoader(Context context, String url, String assetName, RemoteDataCallback callback) {
        this.context = context;
        this.url = url;
        this.assetName = assetName;
        this.callback = callback;
    }

    /**
     * Expects {"category_list":[{"category_name":…,"data_list":[…]}]}. Parsing stops at the first
     * error and returns the categories finished so far, so a bad item in the third category leaves
     * the first two.
     */
    public final ArrayList<RemoteCategory> parseCategories(String jsonString) {
        final ArrayList<RemoteCategory> categories = new ArrayList<>();

        try {
            JSONObject root = new JSONObject(jsonString);
            JSONArray categoryList = root.getJSONArray("category_list");

            for (int i = 0; i < categoryList.length(); i++) {
                JSONObject categoryObject = categoryList.getJSONObject(i);

                RemoteCategory category = new RemoteCategory();
                category.name = categoryObject.getString("category_name");

                JSONArray dataList = categoryObject.getJSONArray("data_list");
                for (int j = 0; j < dataList.length(); j++) {
                    JSONObject itemObject = dataList.getJSONObject(j);

                    RemoteDataItem item = new RemoteDataItem();
                    item.parseFromJson(itemObject);
                    category.items.add(item);
                }

                // A category is added only after all of its items parse, so a partial category is
                // never returned.
                categories.add(category);
            }

        } catch (Exception e) {
            Log.d("LoadRemoteDataList", "parseJson failed", e);
        }

        return categories;
    }

    @Override
    public void run() {
        super.run();
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // With no callback the results would go nowhere, so nothing is loaded.
        if (callback == null) {
            Log.d("LoadRemoteDataList", "null callback");
            return;
        }

        {
            // The cached text is delivered first, so a list can show before the network answers.
            String json = CacheUtils.readText(context, assetName);
            if (!TextUtils.isEmpty(json)) {
                callback.onCachedDataLoaded(parseCategories(json));
            }
        }

        // An empty url skips the network step, leaving only the cached result.
        if (!TextUtils.isEmpty(url)) {
            String json = null;
            BufferedReader bufReader = null;
            try {
                URL url = new URL(ServerUrl.rewrite(this.url));
                bufReader = new BufferedReader(new InputStreamReader(url.openStream()));

                StringBuilder dataStr = new StringBuilder();
                String temp;
                while ((temp = bufReader.readLine()) != null) {
                    // Lines are joined with '\n' again because readLine strips line endings.
                    dataStr.append(temp).append('\n');
                }
                json = dataStr.toString();

            } catch (Exception e) {
                // A network failure is only logged; json stays null and no remote callback
                // follows.
                Log.e("LoadRemoteDataList", "readAssetsTextFile failed", e);

            } finally {
                if (null != bufReader) {
                    try {
                        bufReader.close();
                    } catch (Exception ignored) {
                    }
                }
            }

            // The fresh text is parsed and delivered but not written back to the cache here.
            if (!TextUtils.isEmpty(json)) {
                callback.onRemoteDataLoaded(parseCategories(json));
            }
        }
    }
}
