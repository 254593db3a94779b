package app.ui.binding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.album.ClearSelectionListener;
import app.gallery.album.NoOpClickListener;
import app.gallery.album.SelectedListFragment;
import app.ui.listener.ClickListenerAdapter;
import app.gallery2.SelectedImagesViewModel;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.lanbenia.obdedex.R;
import com.draveto.module.gallery.BR;

import java.util.ArrayList;

/**
 * Binding for the bottom bar of the picker. Clicks arrive with source id 1 for confirm and 2 for
 * delete.
 */
public class PickerBottomBinding extends PickerBottomBaseBinding implements ClickListenerAdapter.ClickCallback {

    public final View.OnClickListener confirmListener;
    public final View.OnClickListener deleteListener;
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    public PickerBottomBinding(DataBindingComponent bindingComponent, View root) {
        // There are 5 slots: root 0, button 1, image 2, list 3, label 4. Only slots 3 and 4 are
        // mapped in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.p(bindingComponent, root, 5, VIEW_IDS));
    }

    private PickerBottomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is the label and slot 3 is the list, to match the base constructor's order.
        super(bindingComponent, root, 0, (Button) bindings[1], (ImageView) bindings[2], (TextView) bindings[4], (RecyclerView) bindings[3]);
        this.dirtyFlags = -1;
        this.confirmButton.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);

        // These source ids must match the cases in onItemClick: 1 confirms and 2 clears the
        // selection.
        confirmListener = new ClickListenerAdapter(this, 1);
        deleteListener = new ClickListenerAdapter(this, 2);
        synchronized (this) {
            // Bit 0x2 is the first bind and attaches the listeners. Bit 0x1 is kept for the
            // fragment variable.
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

        // The listeners are attached only on the first bind. They read the fragment when clicked,
        // so a new fragment needs no rebind.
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
            // Bit 0x1 is tested nowhere in executeBindings, so this pass changes no view.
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
        // Each case reads fragment once. A null fragment makes the click do nothing.
        switch (sourceId) {
            case 1: {
                SelectedListFragment _fragment = fragment;
                boolean fragmentNotNull = _fragment != null;
                if (fragmentNotNull) {
                    ArrayList<Uri> uris = _fragment.getViewModel().getSelectedUris();
                    // requireArguments throws when there are no arguments. A missing key reads as
                    // 0, so any selection size passes.
                    int minCount = _fragment.requireArguments().getInt("extra_min_count");
                    // For example, with a minimum of 3 and 2 selected, the hint is shown and no
                    // result is returned.
                    if (uris.size() < minCount) {
                        View view = _fragment.binding.recyclerView;
                        String text = _fragment.getString(R.string.gallery_hint_min_count_limit, Integer.valueOf(minCount));
                        int[] styleAttrs = Snackbar.q;
                        // 向上查找可承载 Snackbar 的父布局
                        ViewGroup find = null;
                        // Walks up from the list. A CoordinatorLayout or the content frame ends
                        // the search. Each other FrameLayout passed replaces the fallback, so the
                        // topmost one is kept.
                        do {
                            if (view instanceof CoordinatorLayout) {
                                find = (ViewGroup) view;
                                break;
                            }
                            if (view instanceof FrameLayout) {
                                if (view.getId() == android.R.id.content) {
                                    find = (ViewGroup) view;
                                    break;
                                }
                                find = (ViewGroup) view;
                            }
                            if (view != null) {
                                ViewParent parent = view.getParent();
                                if (parent instanceof View) {
                                    view = (View) parent;
                                } else {
                                    view = null;
                                }
                            }
                        } while (view != null);
                        // Reached when no ancestor is a CoordinatorLayout or a FrameLayout.
                        if (find == null) {
                            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
                        }
                        Context context = find.getContext();
                        LayoutInflater from = LayoutInflater.from(context);
                        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Snackbar.q);
                        // The default -1 means unresolved. The mtrl layout is used only when both
                        // entries resolve, otherwise the design layout is used.
                        int firstStyleId = obtainStyledAttributes.getResourceId(0, -1);
                        int secondStyleId = obtainStyledAttributes.getResourceId(1, -1);
                        // The array is recycled right after the two reads and must not be used
                        // after this.
                        obtainStyledAttributes.recycle();
                        // The view is inflated against the parent without attaching it, so it is
                        // not added here.
                        SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) from.inflate((firstStyleId != -1 && secondStyleId != -1)
                                ? R.layout.mtrl_layout_snackbar_include
                                : R.layout.design_layout_snackbar_include, find, false);
                        Snackbar snackbar = new Snackbar(context, find, snackbarContentLayout, snackbarContentLayout);
                        ((SnackbarContentLayout) snackbar.f.getChildAt(0)).getMessageView().setText(text);
                        snackbar.h = -1;
                        c.h.a.a.w.o manager = c.h.a.a.w.o.b();
                        int duration = snackbar.i();
                        c.h.a.a.w.o.b callback = snackbar.p;
                        // Holds the monitor of manager.b for every read and write of the manager
                        // state below. Each branch returns from onItemClick.
                        synchronized (manager.b) {
                            if (manager.c(callback)) {
                                c.h.a.a.w.o.c_2 mCurrentSnackbar = manager.d;
                                mCurrentSnackbar.b = duration;
                                manager.c.removeCallbacksAndMessages(mCurrentSnackbar);
                                manager.g(manager.d);
                                return;
                            }
                            if (manager.d(callback)) {
                                manager.e.b = duration;
                            } else {
                                manager.e = new c.h.a.a.w.o.c_2(duration, callback);
                            }
                            c.h.a.a.w.o.c_2 mCurrentSnackbar = manager.d;
                            if (mCurrentSnackbar != null && manager.a(mCurrentSnackbar, 4)) {
                                return;
                            }
                            manager.d = null;
                            manager.h();
                            return;
                        }
                    } else {
                        // With no activity, nothing is returned and nothing is finished.
                        Activity activity = _fragment.getActivity();
                        if (activity != null) {
                            Bundle _extras = activity.getIntent().getExtras();
                            // 模式为 0 时把所选结果返回给调用方
                            if ((_extras != null ? _extras.getInt("extra_mode", 0) : 0) == 0) {
                                // -1 is Activity.RESULT_OK. The selected uris go back under the
                                // key extra_data.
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
                    // More than 9 selected asks for confirmation first. For example, 10 items
                    // prompt, while 9 are cleared at once.
                    if (_fragment.getViewModel().selected.size() > 9) {
                        // 选中较多时先弹窗确认再清空
                        e.b.c.i_2.a builder = new e.b.c.i_2.a(_fragment.requireContext());
                        builder.b(R.string.common_delete_confirm_message);
                        // OK is handled by ClearSelectionListener with this fragment, and cancel
                        // by NoOpClickListener.
                        builder.e(android.R.string.ok, new ClearSelectionListener(_fragment));
                        builder.c(android.R.string.cancel, NoOpClickListener.INSTANCE);
                        builder.a().show();
                    } else {
                        SelectedImagesViewModel viewModel = _fragment.getViewModel();
                        // The set is cleared first, so getSelectedItems is read after the clear.
                        viewModel.selected.clear();
                        viewModel.liveItems.i(viewModel.getSelectedItems());
                    }
                }
            }
            break;
        }
    }
}
