/*
 * Shows a horizontal strip of color swatches and reports the chosen color to a listener, tagged
 * with the color type the fragment was created with. A blank entry at the front opens a
 * bottom-sheet picker dialog instead; ColorPickerListener streams its colors to the same listener.
 * ColorDialogBottomSheetCallback and DragTouchListener share the dialog's BottomSheetBehavior, so
 * the sheet can be dragged only from its close handle. Create the fragment through newInstance so
 * the color type reaches onCreateView.
 */
package app.pattern;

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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backup.MediaUtils2;
import app.backup.adapter.BaseAdapter2;
import app.backup.adapter.ItemClickSupport;
import app.ui.adapter.ViewHolder;
import app.obdedex.core.BaseFragment;
import app.ui.color.ColorPickDialog;
import com.blankj.utilcode.util.KeyboardUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lanbenia.obdedex.R;
import com.sysafen.crop.ui.widget.colorpick.ColorPickerView;

import java.util.ArrayList;

public class ColorSelectFragment extends BaseFragment {
    /**
     * Read from the arguments in onCreateView and passed back as the mode of every callback; it
     * also decides which fixed swatches are offered.
     */
    public int colorType;
    /**
     * Built on the first tap of the blank swatch and reused on later taps;
     * ColorDialogBottomSheetCallback reads it to dismiss it.
     */
    public ColorPickDialog colorDialog;
    public OnColorSelectListener listener;
    /**
     * Swatch strings in display order; an empty string marks the custom-color entry and a position
     * here is also the adapter position.
     */
    public ArrayList<String> colors;

    /**
     * Stores the type in the arguments Bundle, where onCreateView reads it; without arguments the
     * type stays at its default of 0.
     */
    public static ColorSelectFragment newInstance(int colorType) {
        ColorSelectFragment fragment = new ColorSelectFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_EDIT_COLOR_TYPE", colorType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            colorType = arguments.getInt("EXTRA_EDIT_COLOR_TYPE");
        }
        View view = inflater.inflate(R.layout.fragment_selector_color, container, false);
        RecyclerView recyclerView=view.findViewById(R.id.recy_color);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        // The list is rebuilt each time the view is created, so the swatches always match the
        // current colorType.
        colors = new ArrayList<>();
        // The blank first entry is the custom picker slot. Worked counts: type 1 gives 13 entries
        // (blank, transparent, white, black and 9 presets), type 2 gives 10 (blank and 9 presets),
        // and any other type gives 12.
        colors.add("");
        if (colorType == 1) {
            colors.add("#00000000");
        }
        // Type 2 is the only type that leaves out white and black.
        if (colorType != 2) {
            colors.add("#ffffff");
            colors.add("#000000");
        }
        colors.add("#FF6353");
        colors.add("#DE7F71");
        colors.add("#492006");
        colors.add("#FFAD31");
        colors.add("#95261B");
        colors.add("#5C462E");
        colors.add("#444F6F");
        colors.add("#403F40");
        colors.add("#793828");
        //绑定数据,加载颜色列表
        BaseAdapter2<String> adapter2 = new BaseAdapter2<String>(context, R.layout.list_item_select_color, colors) {
            @Override
            public void convert(ViewHolder holder, String color, int position) {
                TextView colorView = (TextView) holder.getView(R.id.tv_color);
                // Rendering matches the click handler: an empty string gets the custom-picker icon
                // and "#00000000" gets its own drawable, not a fill color.
                if (TextUtils.isEmpty(color)) {
                    colorView.setBackgroundResource(R.drawable.zdyhb);
                } else if (color.equals("#00000000")) {
                    colorView.setBackgroundResource(R.drawable.touming);
                } else {
                    GradientDrawable background =
                            (GradientDrawable) ContextCompat.getDrawable(activity, R.drawable.shape_circle);
                    if (background != null) {
                        // mutate gives this view its own drawable state, so setColor does not tint
                        // the shared circle drawable used by the other swatches.
                        background = (GradientDrawable) background.mutate();
                        background.setColor(Color.parseColor(color));
                        colorView.setBackground(background);
                    } else {
                        // Used only when the shape drawable cannot be loaded; the swatch is then
                        // painted as a plain rectangle.
                        colorView.setBackgroundColor(Color.parseColor(color));
                    }
                }
            }
        };
        adapter2.itemClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
                String colorString = colors.get(position);
                //自定义颜色
                if (TextUtils.isEmpty(colorString)) {
                    // Hides the soft keyboard before the sheet opens so the picker is not pushed
                    // up or covered.
                    if (getView() != null) {
                        KeyboardUtils.hideSoftInput(getView());
                    }
                    // The dialog and its picker are built once per fragment; later taps only show
                    // it again, keeping the picker's last state.
                    if (colorDialog == null) {
                        LayoutInflater layoutInflater = LayoutInflater.from(activity);
                        View dialogContentView = layoutInflater.inflate(R.layout.dialog_color_pick, null,
                                false);
                        View close = dialogContentView.findViewById(R.id.iv_close);
                        ColorPickerView colorPickerView =
                                dialogContentView.findViewById(R.id.color_pick_view);
                        // Panel spacing and widths are converted from dp to pixels so the picker
                        // looks the same on screens of any density.
                        colorPickerView.setPanelSpacing(MediaUtils2.dipToPx(activity, 35));
                        colorPickerView.setALPHA_PANEL_WIDTH(MediaUtils2.dipToPx(activity, 8));
                        colorPickerView.setHUE_PANEL_WIDTH(MediaUtils2.dipToPx(activity, 8));
                        colorPickerView.setOnColorChangedListener(new ColorPickerListener(
                                ColorSelectFragment.this));
                        colorDialog = new ColorPickDialog(activity, R.style.TransBottomSheetDialogStyle);
                        colorDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        colorDialog.setContentView(dialogContentView);
                        // The one behavior object is shared by the state callback and the
                        // close-handle touch listener, both of which toggle its draggable flag.
                        BottomSheetBehavior behavior = colorDialog.getBehavior();
                        ColorDialogBottomSheetCallback
                                callback = new ColorDialogBottomSheetCallback(
                                ColorSelectFragment.this, behavior);
                        behavior.addBottomSheetCallback(callback);
                        close.setOnTouchListener(new DragTouchListener(
                                ColorSelectFragment.this, behavior));
                        colorDialog.setCancelable(true);
                        // Starts locked, so a drag can begin only through DragTouchListener on the
                        // close view.
                        behavior.setDraggable(false);
                        colorDialog.setCanceledOnTouchOutside(true);
                    }
                    colorDialog.show();
                    // Full-screen mode is applied again after showing, as it is in onResume.
                    MediaUtils2.setFullScreen(activity);
                    //预设颜色,直接返回
                } else {
                    // Fixed swatches go straight to the listener; "#00000000" parses to 0, a fully
                    // transparent color.
                    int color = Color.parseColor(colorString);
                    if (listener != null) {
                        listener.onColorSelected(colorType, color);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, int position) {
                return false;
            }
        };
        // 11dp between swatches; ColorItemSpacing doubles it before the first one.
        recyclerView.addItemDecoration(new ColorItemSpacing(MediaUtils2.dipToPx(context,11)));
        recyclerView.setAdapter(adapter2);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog from outliving the view, and clearing the listener
        // stops later picker callbacks from reaching the host.
        if (colorDialog != null) {
            colorDialog.dismiss();
        }
        listener = null;
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();
        MediaUtils2.setFullScreen(activity);
    }

    /**
     * mode receives the fragment's colorType and color is an ARGB int.
     */
    public interface OnColorSelectListener {
        void onColorSelected(int mode, int color);
    }
    /**
     * Every item gets the spacing on its right, and the item at adapter position 0 also gets twice
     * the spacing on its left. With 11dp, the first swatch has 22dp on its left and every swatch
     * has 11dp on its right.
     */
    public static class ColorItemSpacing extends RecyclerView.ItemDecoration {
        public int spacing;

        public ColorItemSpacing(int space) {
            this.spacing = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if(parent.getChildAdapterPosition(view) == 0) outRect.left =spacing*2;
            outRect.right =spacing;
        }
    }
}
