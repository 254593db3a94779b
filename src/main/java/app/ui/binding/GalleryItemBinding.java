/*
 * Abstract binding for the album list item. It exposes the count, name and thumbnail views and the
 * item and clickHandler fields, which a subclass turns into text and click handling. inflate()
 * creates the bound instance from list_item_gallery_album.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.gallery.album.AlbumListAdapter;

import com.lanbenia.obdedex.R;

abstract public class GalleryItemBinding extends ViewDataBinding {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Its album's display name and count are shown. When it is null, the name is cleared and the
     * count reads "0" in GalleryItemImageBinding.
     */
    public AlbumListAdapter.ListItem.AlbumItem item;

    /**
     * Read only when a click arrives; while it is null, clicks are ignored.
     */
    public AlbumListAdapter.AlbumClickListener clickHandler;

    public final TextView countView;

    public final TextView nameView;

    public final ImageView thumbnail;

    /**
     * Views arrive already cast from the subclass's bindings array and are fixed for the life of
     * the binding.
     */
    public GalleryItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView countView, TextView nameView, ImageView thumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countView = countView;
        this.nameView = nameView;
        this.thumbnail = thumbnail;
    }


    /**
     * Setter:  AlbumListAdapter.AlbumClickListener clickHandler
     *
     * @param clickHandler 实体类对象
     */
    abstract public void setClickHandler(AlbumListAdapter.AlbumClickListener clickHandler);


    /**
     * Setter:  AlbumListAdapter.ListItem.AlbumItem item
     *
     * @param item 实体类对象
     */
    abstract public void setItem(AlbumListAdapter.ListItem.AlbumItem item);

    /**
     * Inflates list_item_gallery_album and binds it through DataBindingUtil.
     */
    public static GalleryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_gallery_album, root, attachToRoot);
    }
}
