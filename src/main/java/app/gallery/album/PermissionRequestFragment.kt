/*
 * Base fragment that checks requiredPermissions each time it starts. If all are granted it calls
 * onAllPermissionsGranted at once. Otherwise it launches one multi-permission request, and the
 * result selects onAllPermissionsGranted or onPermissionsDenied. Subclasses supply the list and
 * both callbacks.
 */
package app.gallery.album

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

abstract class PermissionRequestFragment : Fragment() {

    /**
     * Registered during construction, because registerForActivityResult must be called before the
     * fragment is created.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        object : ActivityResultCallback<Map<String, Boolean>> {
            override fun onActivityResult(result: Map<String, Boolean>?) {
                // Starts true, so an empty result counts as all granted; a single false entry
                // makes it false.
                var ok = true
                result!!.values.forEach { granted ->
                    ok = ok && granted
                }

                if (ok) {
                    onAllPermissionsGranted()
                } else {
                    onPermissionsDenied()
                }
            }
        }
    )

    abstract val requiredPermissions: Array<String>

    /**
     * Called after all permissions are granted.
     */
    abstract fun onAllPermissionsGranted()

    /**
     * Called if any permissions are denied.
     */
    abstract fun onPermissionsDenied()

    override fun onStart() {
        super.onStart()

        val context = requireContext()
        // An empty requiredPermissions passes this check, so onAllPermissionsGranted runs without
        // any request.
        val isAllPermissionGranted = requiredPermissions.all { permission ->
            ContextCompat.checkSelfPermission(
                context,
                permission,
            ) == PackageManager.PERMISSION_GRANTED
        }
        // This runs on every onStart, so returning to the fragment checks again and may call a
        // callback again.
        if (!isAllPermissionGranted) {
            permissionLauncher.launch(requiredPermissions)
        } else {
            onAllPermissionsGranted()
        }
    }

    companion object {
        private const val INITIAL_INDEX = 0
        const val INIT_FLAG = 0
    }
}
