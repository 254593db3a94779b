/*
 * Concrete binding for the camera list item: it routes clicks on the root ConstraintLayout through
 * a ClickListenerAdapter back to onItemClick, which calls the current action's callback. Bit 0x2
 * of dirtyFlags means the click listener still has to be installed, and setAction sets bit 0x1.
 * executeBindings acts only on 0x2, so the listener is attached on the first pass, and action is
 * read only when a click arrives.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.gallery.album.MediaListAdapter;
import app.ui.listener.ClickListenerAdapter;

import com.lanbenia.obdedex.R;
import com.draveto.module.gallery.BR;

public class ActionButtonBinding extends ActionBaseBinding implements ClickListenerAdapter.ClickCallback {

    public final View.OnClickListener clickListener;

    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    public ActionButtonBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a one-slot array, where slot 0 is the root layout, and the private
        // constructor reads it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private ActionButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);

        // Source id 1 is the value onItemClick receives for clicks on the root layout.
        clickListener = new ClickListenerAdapter(this, 1);
        // Replaces the all-ones start value so that only the listener bit is pending;
        // requestRebind then schedules executeBindings.
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * executeBindings() 执行具体绑定逻辑
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter that runs during the pass
        // sets bits for the next pass and none are lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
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

    @Override
    public void setAction(MediaListAdapter.CameraClickListener action) {
        this.action = action;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View clickedView) { // clickedView 未使用
        // Reading the field once means the null check and the call use the same reference.
        MediaListAdapter.CameraClickListener action = this.action;
        if ((action != null)) {
            action.getClickListener().invoke();
        }
    }
}
