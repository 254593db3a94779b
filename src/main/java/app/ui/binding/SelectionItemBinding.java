/*
 * Data-binding base for a gallery grid item with an image and a SelectedStateView. It holds the
 * bound item and the image click listener, and SelectionItemBindingImpl implements the setters and
 * wires the click.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.gallery.album.MediaListAdapter;

import com.draveto.module.gallery.widget.SelectedStateView;
import com.lanbenia.obdedex.R;

public abstract class SelectionItemBinding extends ViewDataBinding {
    /**
     * Handed to the click listener on each tap as is, even while still null.
     */
    public MediaListAdapter.ListItem.ImageItem mItem;

    /**
     * Image tap handler; taps are ignored while it is null.
     */
    public MediaListAdapter.ImageClickListener mClickListener;

    public final ImageView image;

    public final SelectedStateView selectedCount;

    public SelectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ImageView image, SelectedStateView selectedCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.selectedCount = selectedCount;
    }

    /**
     * Implementations store the listener, mark it dirty and request a rebind.
     */
    public abstract void setClickListener(MediaListAdapter.ImageClickListener clickListener);

    public abstract void setItem(MediaListAdapter.ListItem.ImageItem item);

    public MediaListAdapter.ImageClickListener getClickListener() {
        return mClickListener;
    }

    public MediaListAdapter.ListItem.ImageItem getItem() {
        return mItem;
    }

    /**
     * Inflates list_item_gallery_image and binds it through DataBindingUtil.
     */
    public static SelectionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_gallery_image, root, attachToRoot);
    }
}
