/*
 * Shows the current selection in a SelectedListFragment. On each change it wraps the selected
 * items as list items for the adapter, scrolls to the last one and rewrites the confirm label with
 * the count. The fragment's binding must be set when a change arrives, since both the scroll and
 * the label read it and throw otherwise.
 */
package app.gallery.album;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import kotlin.jvm.internal.Intrinsics;

import app.ui.binding.PickerBottomBaseBinding;
import app.gallery2.SelectedItem;

import com.lanbenia.obdedex.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SelectionObserver implements Observer {
    public final SelectedListAdapter listAdapter;
    public final SelectedListFragment fragment;
    /**
     * Text passed as the first format argument of the confirm label; the selection size is the
     * second.
     */
    public final String countText;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ListAdapter adapter = this.listAdapter;
        SelectedListFragment selectedListFragment = this.fragment;
        String countTextRef = this.countText;
        Iterable iterable = (List) obj;
        int flag = SelectedListFragment.DEFAULT_POSITION;
        ArrayList arrayList = new ArrayList();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(new SelectedListAdapter.ListItem.ImageItem((SelectedItem) it.next()));
        }
        // The diff runs in the background, while the scroll below is issued at once.
        adapter.submitList(arrayList);
        // Scrolls to the newest selection
        if (arrayList.size() > 0) {
            PickerBottomBaseBinding pickerBottomBaseBinding = selectedListFragment.binding;
            if (pickerBottomBaseBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The target is the last index, so four items scroll to index 3.
            pickerBottomBaseBinding.recyclerView.smoothScrollToPosition(arrayList.size() - 1);
        }
        // The label is updated even for an empty selection, which shows a count of 0.
        PickerBottomBaseBinding bottomBinding = selectedListFragment.binding;
        if (bottomBinding != null) {
            // Formats gallery_multi_select_label with the stored text and the item count, so three
            // selections pass (countText, 3).
            bottomBinding.confirmLabel.setText(selectedListFragment.getString(R.string.gallery_multi_select_label, new Object[]{countTextRef, Integer.valueOf(arrayList.size())}));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    public SelectionObserver(SelectedListAdapter selectedListAdapter, SelectedListFragment selectedListFragment, String countTextRef) {
        this.listAdapter = selectedListAdapter;
        this.fragment = selectedListFragment;
        this.countText = countTextRef;
    }
}
