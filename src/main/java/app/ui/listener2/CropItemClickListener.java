/*
 * Applies a tapped crop option to the activity's photo frame view. The custom option hands off to
 * cropWithVipCheck, and tapping the option that is already selected does nothing. Otherwise the
 * selection flags are reset and the list is redrawn. The frame view then gets nothing (clear), a
 * parsed shape layout, or a layout plus a frame bitmap, followed by one throttled redraw.
 */
package app.ui.listener2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.obdedex.data.model.CropOption;
import com.lanbenia.obdedex.ui.activity.CropActivity;

import app.backup.adapter.ItemClickSupport;
import app.util.CacheUtils;
import app.image.scale.ScaledBitmap;
import app.shape.ShapeParser;

import java.io.InputStream;

public class CropItemClickListener implements ItemClickSupport.OnItemClickListener {
    public final CropActivity cropActivity;

    public CropItemClickListener(CropActivity cropActivity) {
        this.cropActivity = cropActivity;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        CropOption cropOption = cropActivity.selectedOptions.get(position);
        // This is tested before the selection check, so the custom button never becomes the
        // selected option and the frame view stays unchanged.
        if (cropOption.isCustom()) {
            cropActivity.cropWithVipCheck("PathCropActivity");
            return;
        }
        if (cropOption.isSelect()) {
            // 已经选中了就不用更新了
            return;
        }

        // Clearing every flag first keeps at most one option selected. notifyDataSetChanged then
        // rebinds all rows, so CropAdapter redraws both the old marker and the new one.
        for (CropOption option : cropActivity.options) {
            option.setSelect(false);
        }
        cropOption.setSelect(true);
        cropActivity.optionAdapter.notifyDataSetChanged();

        // Passing null for both the layout and the image removes any shape or frame from the view.
        if (cropOption.isClear()) {
            cropActivity.photoFrameView.setFrameLayout(null);
            cropActivity.photoFrameView.setFrameImage(null);
        } else {
            String path = cropOption.getPath();
            String img = cropOption.getImg();
            // Both modes read the layout JSON from asset "crop/<path>"; only frame mode adds
            // an image, read from asset "crop/<img>".
            if (cropActivity.isShapeMode) {
                String filePath = CacheUtils.readString(cropActivity.getApplicationContext(), String.format("crop/%s", path));
                ShapeParser shapeLayout = new ShapeParser(filePath);
                // Shape mode drops any frame image left from an earlier frame selection, so only
                // the new layout applies.
                cropActivity.photoFrameView.setFrameImage(null);
                cropActivity.photoFrameView.setFrameLayout(shapeLayout);
            } else {
                String assetPath = String.format("crop/%s", img);
                Bitmap bitmap = null;
                try {
                    Bitmap decoded;
                    // try-with-resources closes the asset stream even when decoding throws. If
                    // opening or decoding fails, the error is logged, bitmap stays null, and
                    // ScaledBitmap is built from that null.
                    try (InputStream stream = cropActivity.getAssets().open(assetPath)) {
                        decoded = BitmapFactory.decodeStream(stream);
                    }
                    bitmap = decoded;
                } catch (Exception e) {
                    Log.e("ImageUtils", "getBitmapFromAsset failed", e);
                }
                ScaledBitmap scaledBitmap = new ScaledBitmap(bitmap);

                String filePath = CacheUtils.readString(cropActivity.getApplicationContext(), String.format("crop/%s", path));
                ShapeParser shapeLayout = new ShapeParser(filePath);
                cropActivity.photoFrameView.setFrameLayout(shapeLayout);
                cropActivity.photoFrameView.setFrameImage(scaledBitmap);
            }
        }
        // A single redraw is requested after all frame changes, through the throttled path rather
        // than a direct invalidate.
        cropActivity.photoFrameView.throttleInvalidate();

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }

}
