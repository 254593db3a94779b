/*
 * Picking an entry in the path shape list switches the crop view to cut mode, uses the activity's
 * manual helper as the cut layout and records custom as the chosen shape.
 */
package app.crop.listener;

import android.view.View;

import app.crop.model.CropItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.draveto.module.crop.pathcrop.PathCropView;
import com.sysafen.crop.ui.activity.PathCropActivity;

public class PathShapeItemClick implements OnItemClickListener {

    public final PathCropActivity activity;

    public PathShapeItemClick(PathCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // A null entry at that position is ignored; an entry that is not a CropItem throws
        // ClassCastException at this cast.
        CropItem item = (CropItem) activity.items.get(position);
        if (item != null) {
            activity.cropView.setMode(PathCropView.CropMode.CUT);
            // After a reset manualHelper is null, so this call then leaves the view with no cut
            // layout.
            activity.cropView.setCutLayout(activity.manualHelper);
            activity.emptyText = "custom";
        }
    }
}
