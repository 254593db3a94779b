/*
 * Abstract binding for the selected-images bottom panel. It exposes the confirm button, the image
 * view, the confirm label and the RecyclerView, plus the fragment field that the subclass's click
 * handling reads. inflate() creates it from fragment_gallery_selected_list.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.album.SelectedListFragment;

import com.lanbenia.obdedex.R;

abstract public class PickerBottomBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Supplies the view model, arguments and activity for both click actions; while it is null,
     * clicks do nothing.
     */
    public SelectedListFragment fragment;

    public final Button confirmButton;

    public final ImageView imageView;

    public final TextView confirmLabel;

    public final RecyclerView recyclerView;

    public PickerBottomBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button confirmButton, ImageView imageView, TextView confirmLabel, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.imageView = imageView;
        this.confirmLabel = confirmLabel;
        this.recyclerView = recyclerView;
    }


    /**
     * Setter:  SelectedListFragment fragment
     *
     * @param fragment 实体类对象
     */
    abstract public void setFragment(SelectedListFragment fragment);

    /**
     * Inflates fragment_gallery_selected_list and binds it through DataBindingUtil.
     */
    public static PickerBottomBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The layout must map to a PickerBottomBaseBinding subclass for this return type to hold.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_gallery_selected_list, root, attachToRoot);
    }
}
