/*
 * Binds the selected-image item: it maps the layout's views into the base class and attaches one
 * click listener to the root. On click it passes the current item to the delete listener. Changes
 * are tracked as dirty bits guarded by this instance's lock; executeBindings takes and clears
 * them, and only bit 0x4, set in the constructor, does view work.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.gallery.album.SelectedListAdapter;
import app.ui.listener.ClickListenerAdapter;

import com.lanbenia.obdedex.R;
import com.draveto.module.gallery.BR;

public class DeleteItemBindingImpl extends DeleteItemBinding implements ClickListenerAdapter.ClickCallback {
    /**
     * Maps view ids to slots in the array that mapBindings fills: slot 0 is the root, 1 the image
     * and 2 the delete button.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ConstraintLayout mboundView0;

    public final android.view.View.OnClickListener callback;

    /**
     * Bits: 0x1 click listener, 0x2 item, 0x4 initial attachment of the root click listener.
     */
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.delete, 2);
    }

    public DeleteItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots cover the root plus the two ids registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private DeleteItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes to the delete parameter and slot 1 to the image, matching sViewsWithIds.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (ImageView) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // onItemClick ignores the position argument 1.
        callback = new ClickListenerAdapter(this, 1);
        synchronized (this) {
            // Replaces the -1 start value, so only the setup bit is pending for the first
            // executeBindings.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int position, android.view.View view) {
        // The listener and item are read at click time, so later setItem or setClickListener calls
        // take effect without reattaching the root listener.
        final SelectedListAdapter.DeleteClickListener clickListener = mClickListener;
        final SelectedListAdapter.ListItem.ImageItem item = mItem;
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
        // Only the setup bit touches the view; the item and listener bits need no view update
        // because onItemClick reads the fields directly.
        if ((dirtyFlags & 0x4L) != 0) {
            mboundView0.setOnClickListener(callback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setClickListener(SelectedListAdapter.DeleteClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        requestRebind();
    }

    @Override
    public void setItem(SelectedListAdapter.ListItem.ImageItem item) {
        this.mItem = item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        requestRebind();
    }
}
