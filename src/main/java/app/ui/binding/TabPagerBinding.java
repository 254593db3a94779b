package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lanbenia.obdedex.R;

/**
 * Concrete binding for the tabbed pager screen that maps the root, tab layout, banner container
 * and view pager into a four-slot array. It binds no values, so executeBindings only clears the
 * 0x1 flag set by the constructor, and hasPendingBindings is true until that pass.
 */
public class TabPagerBinding extends TabPagerBaseBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    public TabPagerBinding(DataBindingComponent bindingComponent, View root) {
        // Slots: 0 root, 1 tab_layout, 2 banner_container and 3 view_pager, as registered in
        // VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    private TabPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is banner (slot 2), tabs (slot 1), then pager (slot 3), so the slot
        // indexes do not follow the parameter order.
        super(bindingComponent, root, 0, (FrameLayout) bindings[2], (TabLayout) bindings[1], (ViewPager2) bindings[3]);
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
        VIEW_IDS.put(R.id.tab_layout, 1);
        VIEW_IDS.put(R.id.banner_container, 2);
        VIEW_IDS.put(R.id.view_pager, 3);
    }
}
