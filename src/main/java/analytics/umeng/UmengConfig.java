/*
 * Parses the Umeng JSON config, where appId is required and svnVersion optional. Any parse error
 * is swallowed, so appId stays null and svnVersion stays "unknown"; channel is never read here.
 */
package analytics.umeng;

import org.json.JSONObject;

public class UmengConfig {
    public String appId;
    public String channel;
    public String svnVersion = "unknown";

    public UmengConfig(String json) {
        try {
            JSONObject jSONObject = new JSONObject(json);
            appId = jSONObject.getString("appId");
            if (jSONObject.has("svnVersion")) {
                this.svnVersion = jSONObject.getString("svnVersion");
            }
        } catch (Exception e) {
        }
    }
}
