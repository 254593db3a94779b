/*
 * Selects the uri in albumViewModel only when canOpen reports it openable; otherwise it shows a
 * short toast and returns without selecting.
 */
package app.gallery.album

import android.net.Uri
import android.widget.Toast
import app.gallery.canOpen
import com.lanbenia.obdedex.R

internal suspend fun MediaListFragment.addItem(uri: Uri) {
    if (!uri.canOpen(requireContext())) {
        Toast.makeText(requireContext(), R.string.gallery_image_is_not_exist, Toast.LENGTH_SHORT)
            .show()
        return
    }
    albumViewModel.selectItem(uri)
}
