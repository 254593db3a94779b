/*
 * Runs after the adapter commits a submitted list and smoothly scrolls the fragment's recycler
 * view to position 0 when that list has items.
 */
package app.gallery.album;

import app.ui.binding.RecyclerListBaseBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;

public final class ScrollToTopRunnable implements Runnable {
    /**
     * The submitted list, used only to check whether it is empty.
     */
    public final ArrayList items;
    public final MediaListFragment owner;

    @Override // java.lang.Runnable
    public final void run() {
        Collection collection = this.items;
        MediaListFragment imageListFragment = this.owner;

        int flag = MediaListFragment.INIT_FLAG;
        // An empty list has no position 0, so no scroll is made.
        if (!collection.isEmpty()) {
            RecyclerListBaseBinding recyclerListBaseBinding = imageListFragment.binding;
            if (recyclerListBaseBinding != null) {
                recyclerListBaseBinding.recyclerView.smoothScrollToPosition(0);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    public ScrollToTopRunnable(ArrayList arrayList, MediaListFragment imageListFragment) {
        this.items = arrayList;
        this.owner = imageListFragment;
    }
}
