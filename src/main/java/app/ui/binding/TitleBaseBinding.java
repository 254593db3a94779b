/*
 * Abstract binding for the date header item in the media list, exposing its TextView and the data
 * field that a subclass turns into text. inflate() creates it from list_item_gallery_date.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.gallery.album.MediaListAdapter;

import com.lanbenia.obdedex.R;

abstract public class TitleBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Its formatted date becomes the header text; when it is null, TitleItemBinding sets null
     * text, which leaves the view empty.
     */
    public MediaListAdapter.ListItem.DateItem data;

    public final TextView textView;

    public TitleBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }


    /**
     * Setter:  MediaListAdapter.ListItem.DateItem data
     *
     * @param data 实体类对象
     */
    abstract public void setData(MediaListAdapter.ListItem.DateItem data);

    /**
     * Inflates list_item_gallery_date and binds it through DataBindingUtil.
     */
    public static TitleBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_gallery_date, root, attachToRoot);
    }
}
