/*
 * Runnable that builds the crop screen of CropActivity once its bitmap is ready, or closes the
 * screen when there is none. It rebuilds the option list from three fixed entries plus those read
 * from crop/crop.json, and fills the displayed list with the non-shape options. It then binds the
 * views and photo frame to the bitmap and sets up a horizontal RecyclerView whose adapter shows
 * selectedOptions. Clicks on the tabs, crop modes and finish button all go back to the activity
 * itself.
 */
package app.ui.listener2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.CropInfo;
import com.lanbenia.obdedex.data.model.CropOption;
import com.lanbenia.obdedex.data.model.FileCrop;
import com.lanbenia.obdedex.ui.activity.CropActivity;
import com.draveto.module.photoframe.PhotoFrameView;

import app.backup.CommonUtils;
import app.backup.MediaUtils2;
import app.ui.decor.DividerBuilder;
import common.util.FileUtils;
import app.image.scale.ScaledBitmap;
import com.blankj.utilcode.util.ResourceUtils;

public final class CropPageInit implements Runnable {
  public final CropActivity activity;

  @Override
  public final void run() {
    CropActivity activity = this.activity;
    if (activity.bitmap == null) {
      // A null bitmap ends the screen before any list or view is touched; false is passed to
      // finishWithAnimation.
      activity.finishWithAnimation(false);
      return;
    }
    // Clearing first makes a repeated run start from the same list instead of appending
    // duplicates.
    activity.options.clear();
    activity.options.add(new CropOption(true));
    activity.options.add(new CropOption(true, true));
    activity.options.add(new CropOption(false));
    // Asset entries follow the three built-in options, so they start at index 3; the JSON must
    // parse into a FileCrop with a crop list.
    for (CropInfo info : CommonUtils.getGson().fromJson(ResourceUtils.readAssets2String("crop/crop.json"), FileCrop.class).getCropList()) {
      activity.options.add(new CropOption(info));
    }
    // only non-shape options are listed; the default one starts selected
    activity.selectedOptions.clear();
    for (CropOption option : activity.options) {
      if (!option.isShape()) {
        if (option.isDefault()) {
          // Several options flagged default would all start selected, and none flagged leaves
          // nothing selected.
          option.setSelect(true);
        }
        activity.selectedOptions.add(option);
      }
    }
    activity.standardCropView = activity.findViewById(R.id.standard_crop);
    activity.brushCropView = activity.findViewById(R.id.brush_crop);
    // 0 is View.VISIBLE, so both crop mode views start shown.
    activity.standardCropView.setVisibility(0);
    activity.brushCropView.setVisibility(0);
    activity.photoFrameView = (PhotoFrameView) activity.findViewById(R.id.photo_frame_view);
    activity.photoFrameView.setSourceImage(new ScaledBitmap(activity.bitmap));
    activity.photoFrameView.throttleInvalidate();
    activity.photoFrameTab = activity.findViewById(R.id.photo_frame);
    activity.shapeTab = activity.findViewById(R.id.shape);
    // The frame tab starts selected, matching selectedOptions as the initial list.
    activity.photoFrameTab.setSelected(true);
    activity.shapeTab.setSelected(false);
    activity.recyclerView = (RecyclerView) activity.findViewById(R.id.recycler_view);
    LinearLayoutManager manager = new LinearLayoutManager(activity);
    // 0 is LinearLayoutManager.HORIZONTAL, so the options scroll sideways.
    manager.setOrientation(0);
    activity.recyclerView.setLayoutManager(manager);
    DividerBuilder divider = FileUtils.createDivider(activity.context);
    divider.color(R.color.transparent);
    // The transparent 17.5dp divider works only as spacing between items; dipToPx converts it to
    // pixels for the current screen.
    divider.size(MediaUtils2.dipToPx(activity.self, 17.5F));
    divider.build().addTo(activity.recyclerView);
    // The adapter is given selectedOptions, the list filled above, rather than the full options
    // list.
    CropAdapter adapter = new CropAdapter(activity, activity.self, R.layout.recycler_view_crop_list, activity.selectedOptions);
    activity.optionAdapter = adapter;
    adapter.itemClickListener = new CropItemClickListener(activity);
    activity.recyclerView.setAdapter(adapter);
    // All five views share the activity as their click listener.
    activity.findViewById(R.id.finish).setOnClickListener(activity);
    activity.photoFrameTab.setOnClickListener(activity);
    activity.shapeTab.setOnClickListener(activity);
    activity.standardCropView.setOnClickListener(activity);
    activity.brushCropView.setOnClickListener(activity);
  }

  public CropPageInit(CropActivity cropActivity) {
    this.activity = cropActivity;
  }
}
