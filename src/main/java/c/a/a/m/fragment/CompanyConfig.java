/*
 * Company and contact details used to fill the legal pages, with built-in defaults. The
 * no-argument constructor keeps those defaults. The Context constructor overlays any matching keys
 * from the cached company config file. The static instance is what PrivacyPolicies reads when it
 * substitutes placeholders.
 */
package c.a.a.m.fragment;

import android.content.Context;

import com.draveto.module.smartapp.base.BaseActivity;
import app.util.CacheUtils;

import org.json.JSONObject;

public class CompanyConfig {
    /**
     * Holds defaults only, so file values take effect only after this field is replaced with an
     * instance built by the Context constructor.
     */
    public static CompanyConfig instance = new CompanyConfig();
    public Class<? extends BaseActivity> activityClass;
    public String flavor = "default";
    public String companyName = "Example Co., Ltd.";
    public String contactEmail = "contact@company.example";
    public String contactName = "Sam Sample";
    public String contactPhone = "10000000000";
    public String feedbackUrl = "https://feedback.example";
    public String officeAddress = "1 Example Road, Example City";
    public String regAddress = "1 Example Road, Example City";
    public String remoteConfigUrl = "https://config.example/ad_conf";

    public boolean isEnabled() {
        return false;
    }

    public CompanyConfig() {
    }

    public CompanyConfig(Context context) {
        // Without the file, every field keeps its default. If the file fails to parse part way,
        // keys read before the failure keep their new values and the rest stay at their defaults.
        if (CacheUtils.exists(context, "smartapp/company.config")) {
            try {
                JSONObject jSONObject = new JSONObject(CacheUtils.readString(context, "smartapp/company.config"));
                // Only the keys below are read; flavor and activityClass keep their defaults.
                if (jSONObject.has("remoteConfigUrl")) {
                    remoteConfigUrl = jSONObject.getString("remoteConfigUrl");
                }
                // The JSON key is spelled feedBackUrl, unlike the field.
                if (jSONObject.has("feedBackUrl")) {
                    feedbackUrl = jSONObject.getString("feedBackUrl");
                }
                if (jSONObject.has("companyName")) {
                    companyName = jSONObject.getString("companyName");
                }
                if (jSONObject.has("contactEmail")) {
                    contactEmail = jSONObject.getString("contactEmail");
                }
                if (jSONObject.has("regAddress")) {
                    regAddress = jSONObject.getString("regAddress");
                }
                if (jSONObject.has("officeAddress")) {
                    officeAddress = jSONObject.getString("officeAddress");
                }
                if (jSONObject.has("contactName")) {
                    contactName = jSONObject.getString("contactName");
                }
                if (jSONObject.has("contactPhone")) {
                    contactPhone = jSONObject.getString("contactPhone");
                }
            } catch (Exception e) {
            }
        }
    }
}
