/*
 * Dialog button handler that sends the user from the start-up loading fragment to the system Wi‑Fi
 * settings screen; it does not resume the load chain.
 */
package app.ads.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.draveto.module.smartapp.style.defaultstyle.StartLoadingFragment;

public final class OpenWifiSettingsListener implements DialogInterface.OnClickListener {
    public final StartLoadingFragment fragment;

    public OpenWifiSettingsListener(StartLoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Fragment fragment = this.fragment;

        fragment.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
