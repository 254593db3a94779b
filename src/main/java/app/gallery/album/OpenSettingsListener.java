/*
 * Dialog click handler that opens the system app-details settings screen for this app's package
 * and then finishes the hosting activity.
 */
package app.gallery.album;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.draveto.module.gallery.fragment.PermissionsFragment;

public final class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final PermissionsFragment fragment;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        PermissionsFragment permissionsFragment = this.fragment;
        int flag = PermissionsFragment.INIT_FLAG;
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The data URI has the form package:<name>, which the settings action uses to pick the app
        // page to show.
        intent.setData(Uri.parse("package:" + permissionsFragment.requireContext().getPackageName()));
        permissionsFragment.startActivity(intent);
        // The activity finishes right after startActivity and does not wait for a result, so the
        // settings screen is left on top.
        permissionsFragment.requireActivity().finish();
    }

    public OpenSettingsListener(PermissionsFragment permissionsFragment) {
        this.fragment = permissionsFragment;
    }
}
