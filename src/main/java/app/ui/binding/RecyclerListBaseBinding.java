package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

abstract public class RecyclerListBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_INDEX = 0;
    public final RecyclerView recyclerView;


    /**
     * Keeps the list view as a final field, fixed after construction.
     */
    public RecyclerListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }


}
