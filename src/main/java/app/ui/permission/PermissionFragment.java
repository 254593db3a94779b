package app.ui.permission;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import app.ads.ui.AssetUtils;

/**
 * Takes a photo for a host fragment: the camera writes it into a new image of the shared storage,
 * whose uri goes to uriCallback once the photo is taken (a cancelled photo's image is deleted).
 * Below Android Q the host asks for WRITE_EXTERNAL_STORAGE first through
 * requestWriteExternalStoragePermissionLauncher; a refusal offers the app's settings page.
 * Both launchers are registered here, so it must be built before the host is created.
 */
public class PermissionFragment {
    public final Fragment host;
    public final UriCallback uriCallback;
    /**
     * The image the camera is writing, until its result arrives.
     */
    public Uri uri;

    public final ActivityResultLauncher<String> requestWriteExternalStoragePermissionLauncher;
    private final ActivityResultLauncher<Uri> takePictureLauncher;

    public PermissionFragment(Fragment host, UriCallback uriCallback) {
        this.host = host;
        this.uriCallback = uriCallback;
        requestWriteExternalStoragePermissionLauncher = host.registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), new PermissionResultCallback(this));
        takePictureLauncher = host.registerForActivityResult(
                new ActivityResultContracts.TakePicture(), new UriResultCallback(this));
    }

    public void onPermissionGranted() {
        openCamera();
    }

    public void openCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        uri = host.requireContext().getContentResolver().insert(AssetUtils.getExternalImageUri(), values);
        if (uri != null) {
            takePictureLauncher.launch(uri);
        }
    }

    public interface UriCallback {
        void onUriResult(Uri uri);
    }
}
