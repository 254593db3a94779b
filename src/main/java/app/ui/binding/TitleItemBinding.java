/*
 * Concrete binding for the date header item that writes the data's formatted date into the
 * TextView. The constructor sets bit 0x2 and setData sets 0x1; executeBindings rewrites the text
 * when either bit is pending (mask 0x3), so the header is filled on the first pass and again after
 * each setData.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.gallery.album.MediaListAdapter;

import com.lanbenia.obdedex.R;
import com.draveto.module.gallery.BR;

public class TitleItemBinding extends TitleBaseBinding {

    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    public TitleItemBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots, 0 root and 1 text view, and no id table is passed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private TitleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 0x2 falls inside mask 0x3, so the first pass writes the text even before setData
            // is called.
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MediaListAdapter.ListItem.DateItem data = this.data;
        String temp1 = null;

        // Example: setData alone sets 0x1 and the constructor alone sets 0x2; either one satisfies
        // the 0x3 test.
        if ((dirtyFlags & 0x3L) != 0) {

            if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.formatDate
                    temp1 = data.getFormatDate();
                }
            }

            // With null data temp1 stays null, and TextView shows null text as empty.
            this.textView.setText(temp1);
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
    public void setData(MediaListAdapter.ListItem.DateItem data) {
        this.data = data;
        synchronized (this) {
            // Bit 0x1 makes the next pass read the new data's formatted date.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        requestRebind();
    }
}
