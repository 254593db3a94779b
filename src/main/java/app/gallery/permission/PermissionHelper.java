package app.gallery.permission;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.ui.permission.PermissionFragment;

/**
 * The camera of the gallery's image list: hands each photo taken to the callback.
 */
public class PermissionHelper extends PermissionFragment {

    public PermissionHelper(Fragment host, Callback callback) {
        super(host, callback::onImageCaptured);
    }

    public interface Callback {
        void onImageCaptured(Uri uri);
    }
}
