package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.gallery.album.SelectedListAdapter;

/**
 * Binding for one entry in the selected list. It exposes the thumbnail view and stores the item
 * and the delete listener that the subclass uses on click.
 */
public abstract class DeleteItemBinding extends ViewDataBinding {
    public SelectedListAdapter.ListItem.ImageItem mItem;

    public SelectedListAdapter.DeleteClickListener mClickListener;

    public final ImageView image;

    public DeleteItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             ImageView delete, ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

    public abstract void setClickListener(SelectedListAdapter.DeleteClickListener clickListener);

    public abstract void setItem(SelectedListAdapter.ListItem.ImageItem item);
}
