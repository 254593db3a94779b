/*
 * Dialog button handler that opens the system app-details settings screen for this app, started
 * from the fragment's host.
 */
package app.ui.permission;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class SettingsOpenListener implements DialogInterface.OnClickListener {
    public final PermissionFragment fragment;

    public SettingsOpenListener(PermissionFragment pf) {
        this.fragment = pf;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PermissionFragment pf = this.fragment;
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package: scheme with the app's own package name selects which app's details page
        // opens.
        intent.setData(Uri.parse("package:" + pf.host.requireContext().getPackageName()));
        pf.host.startActivity(intent);
    }
}
