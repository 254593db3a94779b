/*
 * Keeps the ordered list of picked URIs, capped by selectionLimit, and mirrors it into liveItems
 * after each accepted pick. Every getter works from a copy, so callers cannot change selected
 * through what they receive.
 */
package app.gallery2

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class SelectedImagesViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField val liveItems = MutableLiveData<List<SelectedItem>>()
    @JvmField var selected = ArrayList<SelectedItem>()

    var selectionLimit: Int = 1

    fun selectItem(contentUri: Uri): Boolean {
        // With a limit of 1, a new pick replaces the old one; with a limit of 3, a fourth pick
        // returns false and changes nothing.
        if (selected.size >= selectionLimit) {
            if (selectionLimit == 1) {
                selected.clear()
            } else {
                return false
            }
        }

        selected.add(SelectedItem(contentUri))
        // A copy is posted so observers never see later changes to selected.
        liveItems.value = ArrayList(selected)
        return true
    }

    fun getSelectedItems(): List<SelectedItem> {
        return ArrayList(selected)
    }

    fun getItemCounts(): HashMap<Uri, Int> {
        val map = HashMap<Uri, Int>()
        selected.forEach {
            // The same URI can be selected more than once, e.g. picking one URI twice maps it to
            // 2.
            map[it.uri] = (map[it.uri] ?: 0) + 1
        }
        return map
    }

    fun getSelectedUris(): ArrayList<Uri> {
        val list = ArrayList<Uri>()
        getSelectedItems().forEach {
            list.add(it.uri)
        }

        return list
    }
}
