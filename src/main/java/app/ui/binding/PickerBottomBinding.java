/*
 * Concrete binding for the selected-images panel that connects the confirm button and the image
 * view to ClickListenerAdapter instances with source ids 1 and 2, and onItemClick branches on that
 * id. Id 1 compares the selection size with the fragment's minimum and either shows a Snackbar or
 * returns the URIs to the calling activity. Id 2 clears the selection, asking first when more than
 * nine items are selected. Until setFragment is called, clicks have no effect, and its bit 0x1
 * changes no view.
 */
package app.ui.binding;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.album.ClearSelectionListener;
import app.gallery.album.NoOpClickListener;
import app.gallery.album.SelectedListFragment;
import app.ui.listener.ClickListenerAdapter;
import app.gallery2.SelectedImagesViewModel;

import com.google.android.material.snackbar.Snackbar;
import com.lanbenia.obdedex.R;
import com.draveto.module.gallery.BR;

import java.util.ArrayList;

public class PickerBottomBinding extends PickerBottomBaseBinding implements ClickListenerAdapter.ClickCallback {

    public final View.OnClickListener confirmListener;
    public final View.OnClickListener deleteListener;
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    public PickerBottomBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 root, 1 confirm button, 2 image view, 3 recycler_view and 4 label_confirm.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }

    private PickerBottomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[1], (ImageView) bindings[2], (TextView) bindings[4], (RecyclerView) bindings[3]);
        this.dirtyFlags = -1;
        this.confirmButton.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);

        // The numbers passed here are the sourceId values handled by the switch in onItemClick.
        confirmListener = new ClickListenerAdapter(this, 1);
        deleteListener = new ClickListenerAdapter(this, 2);
        synchronized (this) {
            // Only bit 0x2 remains, so the first pass installs both listeners.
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

        if ((dirtyFlags & 0x2L) != 0) {
            this.confirmButton.setOnClickListener(confirmListener);
            this.imageView.setOnClickListener(deleteListener);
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
    public void setFragment(SelectedListFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        requestRebind();
    }

    static {
        VIEW_IDS.put(R.id.recycler_view, 3);
        VIEW_IDS.put(R.id.label_confirm, 4);
    }


    @Override
    public final void onItemClick(int sourceId, View clickedView) { // clickedView 未使用
        switch (sourceId) {
            case 1: {
                SelectedListFragment _fragment = fragment;
                boolean fragmentNotNull = _fragment != null;
                if (fragmentNotNull) {
                    ArrayList<Uri> uris = _fragment.getViewModel().getSelectedUris();
                    // requireArguments throws when the fragment has no arguments; a missing
                    // extra_min_count key reads as 0, so any selection size then passes.
                    int minCount = _fragment.requireArguments().getInt("extra_min_count");
                    // Example: with minCount 3 and two selected URIs, the hint is shown and
                    // nothing is returned.
                    if (uris.size() < minCount) {
                        String text = _fragment.getString(R.string.gallery_hint_min_count_limit, Integer.valueOf(minCount));
                        // The Snackbar is anchored to the fragment's own RecyclerView through that
                        // fragment's binding field.
                        Snackbar.make(_fragment.binding.recyclerView, text, Snackbar.LENGTH_SHORT).show();
                    } else {
                        Activity activity = _fragment.getActivity();
                        if (activity != null) {
                            // Without extras the mode counts as 0; any other mode leaves the
                            // activity open and sets no result.
                            Bundle _extras = activity.getIntent().getExtras();
                            // 模式为 0 时把所选结果返回给调用方
                            if ((_extras != null ? _extras.getInt("extra_mode", 0) : 0) == 0) {
                                // -1 is Activity.RESULT_OK, and the URIs go back under the
                                // extra_data key.
                                activity.setResult(-1, new Intent().putParcelableArrayListExtra("extra_data", uris));
                                activity.finish();
                            }
                        }
                    }
                }
            }
            break;
            case 2: {
                SelectedListFragment _fragment = fragment;
                if ((_fragment != null)) {
                    // Example: with 10 selected items the dialog appears; with 9 the selection is
                    // cleared at once.
                    if (_fragment.getViewModel().selected.size() > 9) {
                        // 选中较多时先弹窗确认再清空
                        AlertDialog.Builder builder = new AlertDialog.Builder(_fragment.requireContext());
                        builder.setMessage(R.string.common_delete_confirm_message);
                        // On the dialog path, ClearSelectionListener does the clearing when OK is
                        // pressed and receives the fragment to work on.
                        builder.setPositiveButton(android.R.string.ok, new ClearSelectionListener(_fragment));
                        builder.setNegativeButton(android.R.string.cancel, NoOpClickListener.INSTANCE);
                        builder.create().show();
                    } else {
                        SelectedImagesViewModel viewModel = _fragment.getViewModel();
                        viewModel.selected.clear();
                        // After clearing, liveItems is set to the recomputed item list so that its
                        // readers see the empty selection.
                        viewModel.liveItems.setValue(viewModel.getSelectedItems());
                    }
                }
            }
            break;
        }
    }
}
