/*
 * Opens an external details screen when a view inside the operation fragment is clicked. It builds
 * an intent for a fixed custom action and fills it with app identity, channel, version, ad
 * platform, remote config URL and a rendered privacy policy text, then starts it. Any exception
 * while building or starting the intent is ignored.
 */
package app.ads.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.ads.AdSdk;
import app.util.CacheUtils;
import c.a.a.m.fragment.CompanyConfig;
import c.a.a.m.fragment.PrivacyPolicies;
import app.remotedata.DefaultStylePageUtils;

public final class DetailsClickListener implements View.OnClickListener {
    public final OperationFragment fragment;

    public DetailsClickListener(OperationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Taken outside the try block, so a detached fragment still throws here instead of being
        // silently ignored.
        Activity activity = fragment.requireActivity();
        try {
            String action = "com.draveto.operation.action.Details";
            String versionName = "1.1-beta53";

            Intent intent = new Intent(action);
            intent.putExtra("extra_smartapp_version", versionName);
            intent.putExtra("extra_company_name", CompanyConfig.instance.companyName);
            intent.putExtra("extra_package_name", activity.getPackageName());
            intent.putExtra("extra_channel_name", CompanyConfig.instance.flavor);
            intent.putExtra("extra_version_code", DefaultStylePageUtils.getVersionCode(activity));
            intent.putExtra("extra_ads_platform", AdSdk.getManager().getPlatform());
            intent.putExtra("extra_remote_config_url", CompanyConfig.instance.remoteConfigUrl);
            Context context = activity.getApplicationContext();
            String privacyPolicyFile = "privacy_policy.html";
            // A cached privacy_policy.html wins when it exists; otherwise the bundled common
            // template path is rendered.
            String privacyPolicyText = CacheUtils.exists(context, privacyPolicyFile) ?
                    PrivacyPolicies.renderTemplate(context, privacyPolicyFile) :
                    PrivacyPolicies.renderTemplate(context, "smartapp/smartapp_common_privacy_policy.html");
            intent.putExtra("extra_privacy_policy_text", privacyPolicyText);
            // If no activity handles the action, the resulting exception lands in the empty catch
            // and the click does nothing.
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
