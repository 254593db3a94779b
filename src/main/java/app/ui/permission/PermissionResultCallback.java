/*
 * Handles a permission request's Boolean result. If granted, it calls the fragment's
 * onPermissionGranted; if denied, it shows a dialog whose OK button opens the app's settings page
 * through SettingsOpenListener.
 */
package app.ui.permission;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;

import com.lanbenia.obdedex.R;

public final class PermissionResultCallback implements ActivityResultCallback {
    public final PermissionFragment fragment;

    public PermissionResultCallback(PermissionFragment pf) {
        this.fragment = pf;
    }

    @Override
    public final void onActivityResult(Object obj) {
        PermissionFragment pf = this.fragment;
        // Unboxing makes a null result throw, so the launcher must deliver a Boolean.
        Boolean bool = (Boolean)obj;
        if(bool) {
            pf.onPermissionGranted();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(pf.host.requireActivity());
            builder.setMessage(R.string.common_permissions_not_ready);
            builder.setPositiveButton(android.R.string.ok, new SettingsOpenListener(pf));
            builder.create().show();
        }
    }
}
