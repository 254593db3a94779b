/*
 * Abstract binding for the media list screen that holds only its RecyclerView. inflate() creates
 * the bound instance from fragment_gallery_media_list through DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.obdedex.R;

abstract public class RecyclerListBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Comes from slot 1 of the subclass's bindings array and is fixed once constructed.
     */
    public final RecyclerView recyclerView;


    public RecyclerListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * Inflates fragment_gallery_media_list and binds it through DataBindingUtil.
     */
    public static RecyclerListBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_gallery_media_list, root, attachToRoot);
    }
}
