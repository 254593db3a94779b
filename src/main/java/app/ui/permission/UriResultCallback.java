/*
 * Handles a Boolean result for a Uri the fragment set before launching. On success it forwards the
 * Uri to uriCallback and clears it; on failure it deletes that Uri's content entry.
 */
package app.ui.permission;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

public final class UriResultCallback implements ActivityResultCallback {
    public final PermissionFragment fragment;

    public UriResultCallback(PermissionFragment pf) {
        this.fragment = pf;
    }

    @Override
    public final void onActivityResult(Object obj) {
        PermissionFragment pf = this.fragment;
        Boolean bool = (Boolean)obj;
        // On failure pf.uri is deleted but not cleared, so the field still holds the removed Uri.
        if(!bool) {
            Uri uri = pf.uri;
            if(uri != null) {
                pf.host.requireContext().getContentResolver().delete(uri, null, null);
            }
        } else {
            Uri uri = pf.uri;
            if(uri != null) {
                pf.uriCallback.onUriResult(uri);
            }
            pf.uri = null;
        }
    }
}
