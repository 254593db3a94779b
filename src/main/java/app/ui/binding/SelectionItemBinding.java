package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.gallery.album.MediaListAdapter;

import com.draveto.module.gallery.widget.SelectedStateView;

/**
 * Holds the item image and selected-count view. Subclasses store the item and click listener when
 * the setters run, and read them back when the item is clicked.
 */
public abstract class SelectionItemBinding extends ViewDataBinding {
    public MediaListAdapter.ListItem.ImageItem mItem;

    public MediaListAdapter.ImageClickListener mClickListener;

    public final ImageView image;

    public final SelectedStateView selectedCount;

    public SelectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ImageView image, SelectedStateView selectedCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.selectedCount = selectedCount;
    }

    public abstract void setClickListener(MediaListAdapter.ImageClickListener clickListener);

    public abstract void setItem(MediaListAdapter.ListItem.ImageItem item);
}
