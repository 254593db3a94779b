/*
 * One image row from the MediaStore query; bucket fields are null when missing or unreadable.
 */
package app.gallery2

import android.net.Uri
import java.util.Date

data class MediaStoreImage(
    val id: Long,
    @JvmField val dateAdded: Date,
    @JvmField val uri: Uri,
    @JvmField val bucketId: Long?,
    @JvmField val bucketName: String?
)
