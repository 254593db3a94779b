/*
 * Binds the gallery grid item: it maps the layout's views into the base class and attaches one
 * click listener to the root, which passes the current item to the image click listener. Dirty
 * bits guarded by this instance's lock record changes; executeBindings takes and clears them, and
 * only bit 0x4, set once in the constructor, attaches anything.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.gallery.album.MediaListAdapter;
import app.ui.listener.ClickListenerAdapter;

import com.lanbenia.obdedex.R;
import com.draveto.module.gallery.BR;
import com.draveto.module.gallery.widget.SelectedStateView;

public class SelectionItemBindingImpl extends SelectionItemBinding implements ClickListenerAdapter.ClickCallback {
    /**
     * Slot 0 of the mapped array is the root, slot 1 the image and slot 2 the selected-count view.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ConstraintLayout root;

    public final android.view.View.OnClickListener callback;

    /**
     * Bits: 0x1 click listener, 0x2 item, 0x4 initial root listener setup.
     */
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.selected_count, 2);
    }

    public SelectionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private SelectionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matches sViewsWithIds: 1 is the image and 2 is the SelectedStateView.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (SelectedStateView) bindings[2]);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The position argument 1 is not used by onItemClick.
        callback = new ClickListenerAdapter(this, 1);
        synchronized (this) {
            // Only the setup bit is left pending, so the first executeBindings attaches the root
            // listener.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int position, android.view.View view) {
        // The fields are read when the tap happens, so new items or listeners need no rebinding of
        // the root.
        final MediaListAdapter.ImageClickListener clickListener = mClickListener;
        final MediaListAdapter.ListItem.ImageItem item = mItem;
        if ((clickListener != null) ? true : false) {
            clickListener.getClickListener().invoke(item);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The item and listener bits are cleared without view work, since clicks read those fields
        // directly.
        if ((dirtyFlags & 0x4L) != 0) {
            root.setOnClickListener(callback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setClickListener(MediaListAdapter.ImageClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        requestRebind();
    }

    @Override
    public void setItem(MediaListAdapter.ListItem.ImageItem item) {
        this.mItem = item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        requestRebind();
    }
}
