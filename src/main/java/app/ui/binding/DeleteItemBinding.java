/*
 * Data-binding base for a selected-image list item with a delete button. It holds the bound item,
 * the delete listener and the two image views, and DeleteItemBindingImpl implements the setters,
 * which also schedule a rebind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.gallery.album.SelectedListAdapter;

import com.lanbenia.obdedex.R;

public abstract class DeleteItemBinding extends ViewDataBinding {
    /**
     * Read at click time and handed to the delete listener as is, so the listener may receive null
     * if no item was set.
     */
    public SelectedListAdapter.ListItem.ImageItem mItem;

    /**
     * Delete handler; clicks on the item are ignored while it is null.
     */
    public SelectedListAdapter.DeleteClickListener mClickListener;

    public final ImageView deleteButton;

    public final ImageView image;

    public DeleteItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             ImageView delete, ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteButton = delete;
        this.image = image;
    }

    /**
     * Implementations store the listener, mark it dirty and request a rebind.
     */
    public abstract void setClickListener(SelectedListAdapter.DeleteClickListener clickListener);

    public abstract void setItem(SelectedListAdapter.ListItem.ImageItem item);

    public SelectedListAdapter.DeleteClickListener getClickListener() {
        return mClickListener;
    }

    public SelectedListAdapter.ListItem.ImageItem getItem() {
        return mItem;
    }

    /**
     * Inflates list_item_gallery_selected_image and binds it through DataBindingUtil.
     */
    public static DeleteItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_gallery_selected_image, root, attachToRoot);
    }
}
