package app.ads;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * The user's choice whether ads may use personal info: the "ads_use_personal_info" switch of the
 * framework's privacy settings (PrivacySettingsFragment), on until the user turns it off.
 */
public class AdsConfig {
    public final Context context;

    public AdsConfig(Context context) {
        this.context = context;
    }

    public boolean isAdsEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getBoolean("ads_use_personal_info", true);
    }

    public void setAdsEnabled(boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putBoolean("ads_use_personal_info", enabled).apply();
    }
}
