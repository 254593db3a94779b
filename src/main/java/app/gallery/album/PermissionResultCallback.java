package app.gallery.album;

import androidx.activity.result.ActivityResultCallback;

import java.util.Iterator;
import java.util.Map;

/**
 * Granted only if every value in the result map is true; the loop stops at the first false. An
 * empty map counts as granted.
 */
public final class PermissionResultCallback implements ActivityResultCallback {
    public final PermissionRequester owner;

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        PermissionRequester requester = this.owner;
        Map map = (Map) obj;

        int flag = PermissionRequester.INIT_FLAG;
        boolean allGranted = true;
        if (!map.isEmpty()) {
            Iterator it = map.entrySet().iterator();
            do {
                if (!it.hasNext()) {
                    break;
                }
                Object value = ((Map.Entry) it.next()).getValue();
                if (!((Boolean) value).booleanValue()) {
                    allGranted = false;
                    break;
                }
            } while (allGranted);
        }
        if (allGranted) {
            requester.onPermissionsGranted();
        } else {
            requester.onPermissionsDenied();
        }
    }

    public PermissionResultCallback(PermissionRequester requester) {
        this.owner = requester;
    }
}
