/*
 * Takes the result map of a multiple-permission request. It calls the fragment's granted handler
 * only when every value in the map is true, and its denied handler otherwise.
 */
package app.gallery.album;

import androidx.activity.result.ActivityResultCallback;

import java.util.Iterator;
import java.util.Map;

public final class PermissionResultCallback implements ActivityResultCallback {
    public final PermissionRequestFragment owner;

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        PermissionRequestFragment requester = this.owner;
        Map map = (Map) obj;

        int flag = PermissionRequestFragment.INIT_FLAG;
        boolean allGranted = true;
        // An empty map leaves allGranted true, so it counts as granted.
        if (!map.isEmpty()) {
            Iterator it = map.entrySet().iterator();
            do {
                if (!it.hasNext()) {
                    break;
                }
                Object value = ((Map.Entry) it.next()).getValue();
                // Stops at the first false value; for example, {camera: true, storage: false}
                // stops at storage and reports denial.
                if (!((Boolean) value).booleanValue()) {
                    allGranted = false;
                    break;
                }
            } while (allGranted);
        }
        if (allGranted) {
            requester.onAllPermissionsGranted();
        } else {
            requester.onPermissionsDenied();
        }
    }

    public PermissionResultCallback(PermissionRequestFragment requester) {
        this.owner = requester;
    }
}
