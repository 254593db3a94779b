package app.gallery.album;

import f.q.c.j_2;

import java.util.Iterator;
import java.util.Map;

/**
 * Granted only if every value in the result map is true; the loop stops at the first false. An
 * empty map counts as granted.
 */
public final class PermissionResultCallback implements e.a.h.a {
    public final PermissionRequester owner;

    @Override // e.a.h.a
    public final void a(Object obj) {
        PermissionRequester requester = this.owner;
        Map map = (Map) obj;

        int flag = PermissionRequester.INIT_FLAG;
        j_2.e(requester, "this$0");
        j_2.d(map, "permissions");
        boolean allGranted = true;
        if (!map.isEmpty()) {
            Iterator it = map.entrySet().iterator();
            do {
                if (!it.hasNext()) {
                    break;
                }
                Object value = ((Map.Entry) it.next()).getValue();
                j_2.d(value, "it.value");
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
