/*
 * Concrete album list item binding that shows the item's album display name and count as text and
 * sends root clicks to clickHandler with the current item. The constructor sets bit 0x4 and
 * setItem sets 0x2. executeBindings refreshes both texts when either bit is pending (mask 0x6) and
 * installs the click listener only on 0x4. setClickHandler's bit 0x1 changes no view, because the
 * handler is read at click time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.gallery.album.AlbumListAdapter;
import app.ui.listener.ClickListenerAdapter;
import app.gallery2.MediaStoreAlbum;

import com.lanbenia.obdedex.R;
import com.draveto.module.gallery.BR;

public class GalleryItemImageBinding extends GalleryItemBinding implements ClickListenerAdapter.ClickCallback {

    public final View.OnClickListener itemClickListener;
    /**
     * Maps a layout id to its slot in the bindings array for views looked up by id; the static
     * block below fills it.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    public GalleryItemImageBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 root, 1 name, 2 count and 3 image, matching the casts in the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    private GalleryItemImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1], (ImageView) bindings[3]);
        this.dirtyFlags = -1;
        this.countView.setTag(null);
        this.nameView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);

        // Source id 1 is passed back to onItemClick on each click of the root layout.
        itemClickListener = new ClickListenerAdapter(this, 1);
        synchronized (this) {
            // The listener bit 0x4 also falls within mask 0x6, so the first pass fills in the
            // texts even before setItem is called.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * executeBindings() 执行具体绑定逻辑
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AlbumListAdapter.ListItem.AlbumItem item = this.item;
        String temp6 = null;
        MediaStoreAlbum album8 = null;
        String temp7 = null;
        // Stays 0 when the item or its album is null, so the count view then shows "0".
        int n = 0;

        if ((dirtyFlags & 0x6L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {

                if (item != null) {
                    // read item.album
                    album8 = item.getAlbum();
                }

                if ((dirtyFlags & 0x6L) != 0) {

                    if (album8 != null) {
                        // read album.displayName
                        temp7 = album8.displayName;
                        // read album.count
                        n = album8.count;
                    }

                    // Example: an album with count 12 gives "12"; a missing album gives "0", while
                    // the name text becomes null.
                    temp6 = String.valueOf(n);
                }
            }

            TextViewBindingAdapter.setText(this.countView, temp6);
            TextViewBindingAdapter.setText(this.nameView, temp7);
        }
        // Only the constructor sets 0x4, so later setItem passes leave the listener as it is.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(itemClickListener);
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

    static {
        // Slot 3 is the thumbnail ImageView passed to the base constructor.
        VIEW_IDS.put(R.id.image, 3);
    }

    @Override
    public void setClickHandler(AlbumListAdapter.AlbumClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        requestRebind();
    }

    @Override
    public void setItem(AlbumListAdapter.ListItem.AlbumItem item) {
        this.item = item;
        synchronized (this) {
            // Bit 0x2 is inside mask 0x6, so the next pass rewrites both texts from the new item.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View clickedView) { // clickedView 未使用
        // Both fields are read once, so the handler gets the item as it was at the moment of the
        // click, even if that item is null.
        AlbumListAdapter.AlbumClickListener clickHandler = this.clickHandler;
        AlbumListAdapter.ListItem.AlbumItem item = this.item;
        boolean hasClickHandler = clickHandler != null;
        if (hasClickHandler) {
            clickHandler.getClickListener().invoke(item);
        }
    }
}
