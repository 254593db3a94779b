/*
 * Abstract binding for the gallery camera list item that holds the action listener a subclass
 * calls on each click. inflate() returns the binding that DataBindingUtil creates for
 * list_item_gallery_camera.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.gallery.album.MediaListAdapter;

import com.lanbenia.obdedex.R;

abstract public class ActionBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Stays null until setAction is called; ActionButtonBinding then ignores clicks.
     */
    public MediaListAdapter.CameraClickListener action;

    public ActionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }


    /**
     * Setter:  MediaListAdapter.CameraClickListener action
     *
     * @param action 实体类对象
     */
    abstract public void setAction(MediaListAdapter.CameraClickListener action);

    /**
     * Inflates list_item_gallery_camera and binds it through DataBindingUtil.
     */
    public static ActionBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The generic return type of DataBindingUtil.inflate is taken as ActionBaseBinding here,
        // so the layout must map to a subclass of this type.
        return DataBindingUtil.inflate(inflater, R.layout.list_item_gallery_camera, root, attachToRoot);
    }
}
