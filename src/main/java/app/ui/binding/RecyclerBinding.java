/*
 * Concrete binding for the album list screen that maps the root layout and the RecyclerView into a
 * two-slot array. It binds no values, so executeBindings only clears the 0x1 flag set by the
 * constructor. hasPendingBindings is true between construction and that first pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.obdedex.R;

public class RecyclerBinding extends RecyclerBaseBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    public RecyclerBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root and slot 1 the recycler_view entry from VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, VIEW_IDS));
    }

    private RecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tagging the root with this binding lets a binding lookup on that view return this
        // instance.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * executeBindings() 执行具体绑定逻辑
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    static {
        VIEW_IDS.put(R.id.recycler_view, 1);
    }
}
