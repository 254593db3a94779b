/*
 * Album record with id, editable name, first image URI and editable count.
 */
package app.gallery2

import android.net.Uri

data class MediaStoreAlbum(
    val id: Long,
    @JvmField var displayName: String,
    val firstImageUri: Uri,
    @JvmField var count: Int
)
