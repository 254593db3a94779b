/*
 * Hosts the settings screen: a child PreferenceFragmentCompat built from an XML resource, plus a
 * banner ad. The inner fragment looks up each preference by key, attaches a click listener, and
 * removes the VIP and remove-ads entries when their conditions fail; a key missing from the XML is
 * simply skipped.
 */
package app.ads.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import c.a.a.m.fragment.BaseTrackedFragment;
import app.payment.model.PayConfig2;
import app.remotedata.DefaultStylePageUtils;

import com.lanbenia.obdedex.R;

public class SettingsFragment extends BaseTrackedFragment {

    public SettingsFragment() {
        super(R.layout.smartapp_defaultstyle_settings_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs only on first creation; after recreation the child FragmentManager restores
        // the existing preference fragment, and replacing it again would build a second copy and
        // drop its state.
        if (savedInstanceState == null) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.replace(R.id.settings, new SettingsPreferenceFragment());
            transaction.commit();
        }

        // The banner is requested on each view creation, including after recreation, into the
        // banner_container view.
        pageTracker.showBanner("banner_default", (ViewGroup) view.findViewById(R.id.banner_container));
    }

    /**
     * Must stay a public static class with a no-argument constructor so that the FragmentManager
     * can recreate it.
     */
    public static class SettingsPreferenceFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.smartapp_defaultstyle_settings_preferences, rootKey);

            Preference userCenter = findPreference("user_center");
            if (userCenter != null) {
                requireContext();
                userCenter.setOnPreferenceClickListener(new OpenLegacyFragmentListener(this));
            }

            Preference vip = findPreference("vip_center");
            if (vip != null) {
                Context context = requireContext();
                // The VIP entry is kept only when PayConfig2 lists at least one product item; with
                // an empty list there is nothing to buy, so the entry is removed.
                boolean canGoVipPage = new PayConfig2(context).productItems.size() > 0;
                if (canGoVipPage) {
                    vip.setOnPreferenceClickListener(new VipCenterListener(this));
                } else {
                    getPreferenceScreen().removePreference(vip);
                }
            }

            Preference privacySettings = findPreference("privacy_settings");
            if (privacySettings != null) {
                privacySettings.setOnPreferenceClickListener(new OpenFragmentListener(this));
            }

            Preference feedback = findPreference("feedback");
            if (feedback != null) {
                feedback.setOnPreferenceClickListener(new FeedbackListener(this));
            }

            Preference rateUs = findPreference("rate_us");
            if (rateUs != null) {
                rateUs.setOnPreferenceClickListener(new ShowPrivacyListener(this));
            }

            Preference about = findPreference("about");
            if (about != null) {
                // The summary shows the version through a format string, e.g. version name "2.1"
                // is inserted into smartapp_default_style_app_version.
                about.setSummary(getString(R.string.smartapp_default_style_app_version, DefaultStylePageUtils.getVersionName(this.requireContext())));
                about.setOnPreferenceClickListener(new AboutListener(this));
            }

            Preference removeAds = findPreference("remove_ads");
            if (removeAds != null) {
                FragmentActivity activity = requireActivity();
                boolean shouldShow = true;
                // 是否显示广告
                if (!AssetUtils.getBoolean(activity, "ads_enabled", true)
                        || AssetUtils.hasPurchased(activity)
                        // 是否支持去广告
                        || !new PayConfig2(activity).hasProductPosition("remove_ads")) {
                    // The entry is hidden when the "ads_enabled" flag is false (a missing flag
                    // counts as true), when a purchase exists, or when PayConfig2 has no
                    // "remove_ads" product position.
                    shouldShow = false;
                }

                if (shouldShow) {
                    removeAds.setOnPreferenceClickListener(new RemoveAdsPreferenceClickListener(this, removeAds));
                } else {
                    getPreferenceScreen().removePreference(removeAds);
                }
            }
        }
    }
}
