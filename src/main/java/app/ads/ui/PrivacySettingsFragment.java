/*
 * Hosts a privacy settings screen: a layout with a banner slot and a child preference fragment.
 * The preference fragment wires click listeners to the privacy policy and terms entries. It keeps
 * the personalised-ads switch only when a remote ads_config value is present.
 */
package app.ads.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import c.a.a.m.fragment.BaseTrackedFragment;
import app.remote.RemoteConfig;

import com.lanbenia.obdedex.R;

public class PrivacySettingsFragment extends BaseTrackedFragment {

    public PrivacySettingsFragment() {
        super(R.layout.smartapp_defaultstyle_privcy_settings);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On recreation the child fragment manager restores the existing preference fragment, so
        // adding it again only on first creation avoids a duplicate.
        if (savedInstanceState == null) {
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.settings, new PrivacySettingsPreferenceFragment());
            transaction.commit();
        }

        // The banner request runs on every view creation, including after recreation.
        pageTracker.showBanner("banner_default", view.findViewById(R.id.banner_container));
    }

    public static class PrivacySettingsPreferenceFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.smartapp_defaultstyle_privcy_settings_preferences, rootKey);

            Preference preference;

            // Each lookup is null-checked so a preference missing from the XML is simply skipped.
            preference = findPreference("privacy_policy");
            if (preference != null) {
                preference.setOnPreferenceClickListener(new ActionPreferenceListener(this));
            }

            preference = findPreference("terms_service");
            if (preference != null) {
                preference.setOnPreferenceClickListener(new SecondActionPreferenceListener(this));
            }

            // The switch is kept with a change listener only when remote ads_config is non-empty;
            // an empty or absent value removes it from the root screen.
            preference = (SwitchPreference) findPreference("ads_use_personal_info");
            if (preference != null) {
                String adsConfig = RemoteConfig.getString(requireContext(), "ads_config");
                if (!TextUtils.isEmpty(adsConfig)) {
                    preference.setOnPreferenceChangeListener(new PreferenceChangeListener(this));
                } else {
                    getPreferenceScreen().removePreference(preference);
                }
            }
        }
    }
}
