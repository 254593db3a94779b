/*
 * Wraps a selected URI with an increasing id, so picking the same URI twice yields unequal items.
 */
package app.gallery2

import android.net.Uri
import java.util.concurrent.atomic.AtomicInteger

class SelectedItem(var uri: Uri) {
    companion object {
        val idCounter = AtomicInteger(0)
    }
    /**
     * Set at construction; the first item created gets 1.
     */
    var id = idCounter.incrementAndGet()

    override fun equals(other: Any?): Boolean {
        if (javaClass != other?.javaClass) return false
        other as SelectedItem
        if (id != other.id) return false
        if (uri != other.uri) return false
        return true
    }

}
