package app.gallery

import android.content.Context
import android.net.Uri

/**
 * Kotlin's way to UriUtilsKt.canOpen, as a plain call and as an extension of Uri: true only if the
 * uri gives a stream.
 */
fun canOpen(uri: Uri, context: Context): Boolean = UriUtilsKt.canOpen(uri, context)

@JvmName("canOpenUri")
fun Uri.canOpen(context: Context): Boolean = UriUtilsKt.canOpen(this, context)
