package app.gallery.album

import android.net.Uri
import android.widget.Toast
import app.gallery.canOpen
import com.lanbenia.obdedex.R
import com.draveto.module.gallery.fragment.AlbumDetailsFragment

/**
 * Selects the uri in the fragment's selected-images view model, but only if canOpen accepts it;
 * otherwise it shows a toast.
 */
suspend fun addItem(uri: Uri, fragment: AlbumDetailsFragment) {

    // Throws IllegalStateException if the fragment is not attached.
    val context = fragment.requireContext()

    // Skip images that can no longer be opened
    if (!canOpen(uri, context)) {
        Toast.makeText(
            fragment.requireContext(),
            R.string.gallery_image_is_not_exist,
            Toast.LENGTH_SHORT
        )
            .show()

        return
    }

    fragment.galleryViewModel.selectItem(uri)
}

/**
 * The name AlbumDetailsFragment starts the selection by; it runs addItem.
 */
object AddItemTask {
    suspend fun start(uri: Uri, fragment: AlbumDetailsFragment) = addItem(uri, fragment)
}
