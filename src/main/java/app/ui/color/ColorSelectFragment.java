/*
 * Shows a horizontal row of color swatches and applies the tapped color to a text-edit dialog, as
 * its background or its text color depending on the edit type passed in the arguments. The first
 * swatch is an empty-string sentinel that opens a bottom-sheet color picker, built once and then
 * reused; every other swatch is a hex string parsed and sent straight to applyColor. Three helpers
 * share the picker's state: ColorChangeListener feeds colors into applyColor, TouchDragListener
 * allows dragging only while the close button is held, and BottomSheetStateCallback locks dragging
 * again and dismisses on hide. target must be set for colors to take effect; onDestroyView
 * dismisses the picker and clears target.
 */
package app.ui.color;

import android.util.Log;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lanlefen.dialog.TextEditDialog;
import app.picture.PictureSelectorHelper;
import app.crop.core.util.adapter.CommonAdapter;
import app.ui.adapter.ViewHolder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lanbenia.obdedex.R;
import com.draveto.module.smartapp.app.QXActivity;
import com.sysafen.crop.ui.widget.colorpick.ColorPickerView;

import java.util.ArrayList;

public class ColorSelectFragment extends Fragment {

    public int editType;
    public ColorPickDialog colorDialog;
    public ArrayList<String> colors;
    public QXActivity activity;
    public ColorTarget target;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a QXActivity; any other host makes this cast throw ClassCastException.
        activity = (QXActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Bundle arguments = getArguments();
        if (arguments != null) {
            // With no arguments or no such key, editType stays 0, which takes the text-color path
            // and shows white and black.
            editType = arguments.getInt("EXTRA_EDIT_COLOR_TYPE");
        }

        View view = inflater.inflate(R.layout.fragment_selector_color, container, false);
        RecyclerView recy = view.findViewById(R.id.recy_color);
        recy.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        colors = new ArrayList<>();
        // Index 0 is the empty sentinel for the custom picker; convert and the click listener both
        // detect it with TextUtils.isEmpty.
        colors.add("");

        // List sizes: editType 1 gives 15 swatches (sentinel, transparent, white, black and 11
        // fixed), editType 2 gives 12 (sentinel and 11 fixed), and any other value gives 14.
        if (editType == 1) {
            colors.add("#00000000");
        }
        if (editType != 2) {
            colors.add("#ffffff");
            colors.add("#000000");
        }

        colors.add("#5F5F5F");
        colors.add("#FF6F6F");
        colors.add("#FFB66F");
        colors.add("#D1CF03");
        colors.add("#C0FF6F");
        colors.add("#6FFFA5");
        colors.add("#6FFDFF");
        colors.add("#6FA2FF");
        colors.add("#6F6FFF");
        colors.add("#AF6FFF");
        colors.add("#FF6FC7");


        CommonAdapter adapter = new CommonAdapter(getContext(), colors, R.layout.list_item_select_color) {
            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                TextView tv = (TextView) holder.getView(R.id.tv_color);
                String color = (String) item;
                if (TextUtils.isEmpty(color)) {
                    // 自定义动画 图片
                    tv.setBackgroundResource(R.drawable.zdyhb);
                } else if (color.equals("#00000000")) {
                    tv.setBackgroundResource(R.drawable.touming);
                } else {
                    GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(activity, R.drawable.shape_circle);
                    if (drawable != null) {
                        // mutate gives this swatch its own drawable state, so setColor does not
                        // recolor every other swatch that shares shape_circle.
                        drawable = (GradientDrawable) drawable.mutate();
                        drawable.setColor(Color.parseColor(color));
                        tv.setBackground(drawable);
                    } else {
                        tv.setBackgroundColor(Color.parseColor(color));
                    }
                }
            }
        };
        adapter.listener = new CommonAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(RecyclerView parent, ViewHolder holder, int position) {
                String color = colors.get(position);
                if (TextUtils.isEmpty(color)) {
                    if (getView() != null) {
                        // The soft keyboard is hidden before the sheet opens.
                        KeyboardUtils.hideSoftInput(getView());
                    }
                    // 取色
                    if (colorDialog == null) {
                        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_color_pick, null, false);
                        View close = dialogView.findViewById(R.id.iv_close);
                        ColorPickerView colorPickerView = dialogView.findViewById(R.id.color_pick_view);
                        // Panel spacing and bar widths are given in dp and turned into pixels for
                        // the current screen density.
                        colorPickerView.setPanelSpacing(SizeUtils.dp2px(35f));
                        colorPickerView.setALPHA_PANEL_WIDTH(SizeUtils.dp2px(8f));
                        colorPickerView.setHUE_PANEL_WIDTH(SizeUtils.dp2px(8f));
                        colorPickerView.setOnColorChangedListener(new ColorChangeListener(ColorSelectFragment.this));
                        colorDialog = new ColorPickDialog(activity, R.style.TransBottomSheetDialogStyle);
                        colorDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        colorDialog.setContentView(dialogView);
                        BottomSheetBehavior mBehavior = colorDialog.getBehavior();
                        mBehavior.addBottomSheetCallback(new BottomSheetStateCallback(ColorSelectFragment.this, mBehavior));
                        close.setOnTouchListener(new TouchDragListener(ColorSelectFragment.this, mBehavior));
                        colorDialog.setCancelable(true);
                        // The sheet starts locked; only holding the close button lets it be
                        // dragged. An outside touch still cancels it.
                        mBehavior.setDraggable(false);
                        colorDialog.setCanceledOnTouchOutside(true);
                    }
                    colorDialog.show();
                    PictureSelectorHelper.refresh(activity);
                } else {
                    // parseColor gives six-digit hex full alpha, so "#ffffff" becomes 0xFFFFFFFF,
                    // while "#00000000" becomes 0.
                    applyColor(ColorSelectFragment.this, Color.parseColor(color));
                }
            }
        };
        recy.addItemDecoration(new SpacingDecoration(SizeUtils.dp2px(11f)));
        recy.setAdapter(adapter);

        return view;
    }

    public static void applyColor(ColorSelectFragment fragment, int color) {
        // With no target set, the color is dropped silently.
        ColorTarget target = fragment.target;
        if (target != null) {
            TextEditDialog dialog = (TextEditDialog) target;
            // Any exception raised while applying is logged under TextEditDialog's tag instead of
            // reaching the list or picker callback.
            try {
                // Colors are written only while the edit dialog's activity is alive and its input
                // view exists.
                if (!dialog.activity.isFinishing() && dialog.inputEditText != null) {
                    // 类型 1 修改背景色，其余修改文字颜色
                    if (fragment.editType == 1) {
                        dialog.inputEditText.setBackgroundColor(color);
                        dialog.textSize = color;
                    } else {
                        dialog.inputEditText.setTextColor(color);
                        dialog.textColor = color;
                    }
                }
            } catch (Exception e) {
                LogUtils.log(Log.ERROR, TextEditDialog.TAG, e);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the picker from outliving the view. Clearing target stops later
        // picker callbacks from writing into the edit dialog.
        if (colorDialog != null) {
            colorDialog.dismiss();
        }
        target = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        PictureSelectorHelper.refresh(activity);
    }


    public interface ColorTarget {
    }

    /**
     * With spacing 11dp, the first swatch gets 22dp on its left and every swatch gets 11dp on its
     * right.
     */
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpacingDecoration(int px) {
            spacing = px;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // During removal animations this can be NO_POSITION (-1); such a child then gets only
            // the right spacing.
            int index = parent.getChildAdapterPosition(view);
            if (index == 0) {
                outRect.left = spacing * 2;
            }
            outRect.right = spacing;
        }
    }
}
