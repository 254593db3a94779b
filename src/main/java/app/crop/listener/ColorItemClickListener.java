/*
 * Handles a tap on the background color list. The -2 entry opens the color picker sheet, which is
 * built on first use and kept in the activity's paintHelper so later taps reuse it. Any other
 * entry becomes a solid color background. Building the sheet links the picker view to
 * ColorPickListener, the sheet state to ColorDialogSheetCallback and the close handle to
 * ColorPanelTouchListener, so the sheet stays fixed except while the handle is pressed.
 */
package app.crop.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import app.render.background.ColorBackground;
import app.ui.color.ColorPickDialog;
import app.picture.PictureSelectorHelper;
import app.crop.core.util.adapter.CommonAdapter;
import app.ui.adapter.ViewHolder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lanbenia.obdedex.R;
import com.sysafen.crop.ui.activity.UseCropActivity;
import com.sysafen.crop.ui.widget.colorpick.ColorPickerView;

public class ColorItemClickListener implements CommonAdapter.OnItemSelectListener {
    public final CommonAdapter adapter;
    public final UseCropActivity activity;

    public ColorItemClickListener(UseCropActivity activity, CommonAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(RecyclerView recyclerView, ViewHolder holder, int position) {
        Integer color = (Integer) adapter.getItem(position);
        if (color == -2) {
            // pick color
            if (activity.paintHelper == null) {
                // Inflated with a null parent because setContentView below places the view in the
                // dialog.
                View view = LayoutInflater.from(activity.selfRef).inflate(R.layout.dialog_color_pick, null, false);
                View iv_close = view.findViewById(R.id.iv_close);
                ColorPickerView colorPickView = (ColorPickerView) view.findViewById(R.id.color_pick_view);
                // Panel spacing and the alpha and hue panel widths are given in dp and converted
                // to pixels for the current screen.
                colorPickView.setPanelSpacing(PictureSelectorHelper.dp2px(activity.selfRef, 35.0F));
                colorPickView.setALPHA_PANEL_WIDTH(PictureSelectorHelper.dp2px(activity.selfRef, 8.0F));
                colorPickView.setHUE_PANEL_WIDTH(PictureSelectorHelper.dp2px(activity.selfRef, 8.0F));
                colorPickView.setOnColorChangedListener(new ColorPickListener(activity));

                activity.paintHelper = new ColorPickDialog(activity.selfRef, R.style.TransBottomSheetDialogStyle);
                activity.paintHelper.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                activity.paintHelper.setContentView(view);
                BottomSheetBehavior behavior = activity.paintHelper.getBehavior();
                ColorDialogSheetCallback sheetCallback = new ColorDialogSheetCallback(activity, behavior);
                behavior.addBottomSheetCallback(sheetCallback);
                iv_close.setOnTouchListener(new ColorPanelTouchListener(activity, behavior));
                activity.paintHelper.setCancelable(true);
                // The sheet starts with dragging off, and ColorPanelTouchListener turns it on for
                // the length of a press on the close handle.
                behavior.setDraggable(false);
                activity.paintHelper.setCanceledOnTouchOutside(true);
            }
            // show is called on every picker tap, whether the dialog was just built or is being
            // reused.
            activity.paintHelper.show();
            PictureSelectorHelper.adjustWindow(activity.selfRef);
        } else {
            activity.cropper.backgroundGenerator = null;
            activity.cropper.setBackgroundLayer(new ColorBackground(color));
            activity.editView.scheduleRefresh();
        }
    }
}
