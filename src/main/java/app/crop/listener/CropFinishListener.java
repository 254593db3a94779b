/*
 * Ad callback that finishes the brush crop activity reached through its BackHandler once the ad
 * flow reports, whatever the result.
 */
package app.crop.listener;

import app.ads.AdCallback;

import com.sysafen.crop.ui.activity.BrushCropActivity;

public final class CropFinishListener implements AdCallback {

    public final BrushCropActivity.BackHandler owner;

    @Override
    public final void onResult(boolean success) {
        this.owner.activity.finish();
    }

    public CropFinishListener(BrushCropActivity.BackHandler owner) {
        this.owner = owner;
    }
}
