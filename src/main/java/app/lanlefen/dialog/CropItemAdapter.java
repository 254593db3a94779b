/*
 * Lists size options as radio rows for SavePicDialog and keeps one choice in the base adapter's
 * selectedItems, which CropSizeClickListener reads when saving.
 */
package app.lanlefen.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.crop.core.util.adapter.CommonAdapter;
import app.ui.adapter.ViewHolder;

import com.lanbenia.obdedex.R;

import java.util.List;

/**
 * 文件名:   CropItemAdapter
 */
public class CropItemAdapter extends CommonAdapter {


    /**
     * In video mode every row except the "标准" one shows a video icon.
     */
    public final boolean isVideoMode;
    /**
     * Starts at 0, so the first tap also refreshes row 0.
     */
    public int selectedIndex = 0;



    public CropItemAdapter(SavePicDialog savePicDialog, Context context, int layoutId, List datas, boolean isVideoMode) {
        super(context, datas, layoutId);
        this.isVideoMode = isVideoMode;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        String sizeText = (String) o;
        TextView textView = (TextView) holder.getView(R.id.checkbox_save);
        textView.setText(sizeText);
        RadioButton radioButton = (RadioButton) holder.getView(R.id.checkbox_save);
        // A row is checked when its text is in selectedItems, so the checked state follows the
        // selection rather than the recycled view.
        radioButton.setChecked(selectedItems.contains(sizeText));
        View videoIcon = holder.getView(R.id.iv_video_icon);
        videoIcon.setVisibility("标准".equals(sizeText) || !isVideoMode ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(RecyclerView rv, ViewHolder holder, int position) {
        // Both the old and the new row are refreshed so convert redraws them from the updated
        // selectedItems.
        if (selectedIndex != -1) {
            notifyItemChanged(selectedIndex);
        }
        String selected = (String) getItem(position);
        // A null item leaves selectedItems unchanged, yet selectedIndex still moves to the tapped
        // position.
        if (selected != null) {
            selectedItems.clear();
            selectedItems.add(selected);
        }
        selectedIndex = position;
        notifyItemChanged(selectedIndex);
    }
}
