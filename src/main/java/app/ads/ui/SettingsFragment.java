package app.ads.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;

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

        if (savedInstanceState == null) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            e.q.c.d_2 transaction = new e.q.c.d_2(childFragmentManager);
            transaction.h(R.id.settings, new SettingsPreferenceFragment());
            transaction.d();
        }

        adManager.showBanner("banner_default", (ViewGroup) view.findViewById(R.id.banner_container));
    }

    public static class SettingsPreferenceFragment extends e.y.f_2 {

        @Override
        public void c(Bundle savedInstanceState, String rootKey) {
            e(R.xml.smartapp_defaultstyle_settings_preferences, rootKey);

            Preference userCenter = a("user_center");
            if (userCenter != null) {
                requireContext();
                userCenter.f = new OpenLegacyFragmentListener(this);
            }

            Preference vip = a("vip_center");
            if (vip != null) {
                Context context = requireContext();
                boolean canGoVipPage = new PayConfig2(context).productItems.size() > 0;
                if (canGoVipPage) {
                    vip.f = new VipCenterListener(this);
                } else {
                    b.g.O(vip);
                }
            }

            Preference privacySettings = a("privacy_settings");
            if (privacySettings != null) {
                privacySettings.f = new OpenFragmentListener(this);
            }

            Preference feedback = a("feedback");
            if (feedback != null) {
                feedback.f = new FeedbackListener(this);
            }

            Preference rateUs = a("rate_us");
            if (rateUs != null) {
                rateUs.f = new ShowPrivacyListener(this);
            }

            Preference about = a("about");
            if (about != null) {
                about.H(getString(R.string.smartapp_default_style_app_version, DefaultStylePageUtils.getVersionName(this.requireContext())));
                about.f = new AboutListener(this);
            }

            Preference removeAds = a("remove_ads");
            if (removeAds != null) {
                FragmentActivity activity = requireActivity();
                boolean shouldShow = true;
                // 是否显示广告
                if (!AssetUtils.getBoolean(activity, "ads_enabled", true)
                        || AssetUtils.hasPurchased(activity)
                        // 是否支持去广告
                        || !new PayConfig2(activity).hasProductPosition("remove_ads")) {
                    shouldShow = false;
                }

                if (shouldShow) {
                    removeAds.f = new RemoveAdsPreferenceClickListener(this, removeAds);
                } else {
                    b.g.O(removeAds);
                }
            }
        }
    }
}
