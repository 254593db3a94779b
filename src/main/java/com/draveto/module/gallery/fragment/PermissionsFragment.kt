/*
 * Gates entry to the gallery behind runtime permissions, with the requesting and checking done by
 * PermissionRequestFragment. When that base class reports a grant, this fragment navigates to the
 * home destination. When it reports a denial, it shows a dialog whose OK button is handled by
 * OpenSettingsListener.
 */
package com.draveto.module.gallery.fragment

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import app.gallery.album.OpenSettingsListener
import app.gallery.album.PermissionRequestFragment
import com.lanbenia.obdedex.R

class PermissionsFragment : PermissionRequestFragment() {
    override fun onAllPermissionsGranted() {
        val navController = Navigation.findNavController(requireActivity(), R.id.nav_host)
        navController.navigate(R.id.action_permissions_to_home, Bundle())
    }

    override fun onPermissionsDenied() {
        AlertDialog.Builder(requireActivity())
            .setMessage(R.string.common_permissions_not_ready)
            .setPositiveButton(
                android.R.string.ok,
                OpenSettingsListener(this)
            )
            .create()
            .show()
    }

    /**
     * The list is rebuilt on every read and depends on the API level and brand of the device.
     */
    override val requiredPermissions: Array<String> get() {
        val permissions = mutableListOf<String>()

        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)

        val sdkVersion = Build.VERSION.SDK_INT
        // Media location access is asked for only on API 29 and above, and only when the brand
        // differs from the one named. For example, API 28 asks for one permission, and API 30 on
        // another brand asks for two.
        if (sdkVersion >= Build.VERSION_CODES.Q && "Xiaomi" != Build.BRAND) {
            permissions.add(Manifest.permission.ACCESS_MEDIA_LOCATION)
        }
        return permissions.toTypedArray()
    }

    companion object {
        private const val INITIAL_STATE = 0
        const val INIT_FLAG = 0
    }
}
