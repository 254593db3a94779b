package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.gallery.picker.core.album.GalleryAdapter;

/**
 * Base for an album entry in the gallery list. It holds the item and the click handler as plain
 * fields.
 */
abstract public class GalleryItemBinding extends ViewDataBinding {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Set through setItem. The subclass shows the album's name and count from it, and the item may
     * be null.
     */
    public GalleryAdapter.GalleryItem.AlbumItem item;

    /**
     * Set through setClickHandler. Clicks are ignored while it is null.
     */
    public GalleryAdapter.ClickHandler clickHandler;

    public final TextView countView;

    public final TextView nameView;

    public final ImageView thumbnail;

    /**
     * The argument order is count, name, thumbnail. The subclass must pass its slots in this
     * order.
     */
    public GalleryItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView countView, TextView nameView, ImageView thumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countView = countView;
        this.nameView = nameView;
        this.thumbnail = thumbnail;
    }


    /**
     * Setter:  GalleryAdapter.ClickHandler clickHandler
     *
     * @param clickHandler 实体类对象
     */
    abstract public void setClickHandler(GalleryAdapter.ClickHandler clickHandler);


    /**
     * Setter:  GalleryAdapter.GalleryItem.AlbumItem item
     *
     * @param item 实体类对象
     */
    abstract public void setItem(GalleryAdapter.GalleryItem.AlbumItem item);


}
