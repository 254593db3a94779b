package app.gallery.album;

import app.ui.binding.PickerBottomBaseBinding;
import app.gallery2.SelectedItem;

import com.lanbenia.obdedex.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Mirrors the selection into the bottom bar. It builds one image item per selected entry, scrolls
 * to the last one and refreshes the confirm label.
 */
public final class SelectionObserver implements e.s.w {
    public final SelectedListAdapter listAdapter;
    public final SelectedListFragment fragment;
    public final f.q.c.s countText;

    @Override // e.s.w
    public final void a(Object obj) {
        e.z.b.r adapter = this.listAdapter;
        SelectedListFragment selectedListFragment = this.fragment;
        f.q.c.s countTextRef = this.countText;
        Iterable iterable = (List) obj;
        int flag = SelectedListFragment.DEFAULT_POSITION;
        f.q.c.j_2.e(adapter, "$listAdapter");
        f.q.c.j_2.e(selectedListFragment, "this$0");
        f.q.c.j_2.e(countTextRef, "$countText");
        ArrayList arrayList = new ArrayList();
        f.q.c.j_2.d(iterable, "it");
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(new SelectedListAdapter.ListItem.ImageItem((SelectedItem) it.next()));
        }
        adapter.a_4.b(arrayList, null);
        // Scrolls to the newest selection
        if (arrayList.size() > 0) {
            PickerBottomBaseBinding pickerBottomBaseBinding = selectedListFragment.binding;
            if (pickerBottomBaseBinding == null) {
                f.q.c.j_2.l("binding");
                throw null;
            }
            pickerBottomBaseBinding.recyclerView.smoothScrollToPosition(arrayList.size() - 1);
        }
        PickerBottomBaseBinding bottomBinding = selectedListFragment.binding;
        if (bottomBinding != null) {
            // Formatted with countTextRef's field a first and the selection size second. It runs
            // even for an empty list, so the label can show 0.
            bottomBinding.confirmLabel.setText(selectedListFragment.getString(R.string.gallery_multi_select_label, new Object[]{countTextRef.a, Integer.valueOf(arrayList.size())}));
        } else {
            f.q.c.j_2.l("binding");
            throw null;
        }
    }

    public SelectionObserver(SelectedListAdapter selectedListAdapter, SelectedListFragment selectedListFragment, f.q.c.s countTextRef) {
        this.listAdapter = selectedListAdapter;
        this.fragment = selectedListFragment;
        this.countText = countTextRef;
    }
}
