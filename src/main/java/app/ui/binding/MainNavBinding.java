/*
 * Concrete binding for the two-container screen that maps the root layout and both
 * FragmentContainerViews into a three-slot array. It binds no values, so a pass only clears the
 * dirty flag. hasPendingBindings stays true from construction until that first pass runs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.lanbenia.obdedex.R;

public class MainNavBinding extends MainNavBaseBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    public MainNavBinding(DataBindingComponent bindingComponent, View root) {
        // Slots: 0 root, 1 selected_fragment and 2 nav_host, as registered in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
    }

    private MainNavBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed as navHost and slot 1 as selectedFragment.
        super(bindingComponent, root, 0, (FragmentContainerView) bindings[2], (FragmentContainerView) bindings[1]);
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
        VIEW_IDS.put(R.id.selected_fragment, 1);
        VIEW_IDS.put(R.id.nav_host, 2);
    }
}
