package app.ui.permission

import android.database.ContentObserver
import android.os.Handler

/**
 * Calls onContentChange on the handler's thread each time the observed content changes.
 */
class ContentChangeObserver(
    private val onContentChange: () -> Unit,
    handler: Handler
) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) {
        onContentChange()
    }
}
