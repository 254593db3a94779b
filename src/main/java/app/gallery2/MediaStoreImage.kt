package app.gallery2

import android.net.Uri
import java.util.Date

/**
 * Bucket fields are null when those columns are absent or unreadable.
 */
data class MediaStoreImage(
    val id: Long,
    val dateAdded: Date,
    val contentUri: Uri,
    val bucketId: Long?,
    val bucketDisplayName: String?
)
