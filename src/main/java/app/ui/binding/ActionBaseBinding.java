package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.gallery.album.MediaListAdapter;

/**
 * Base for the action tile in the media list. It holds the action as a plain field.
 */
abstract public class ActionBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Set through setAction. Clicks are ignored while it is null.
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


}
