/*
 * Forwards each slider value change to the brush crop view as its action size.
 */
package app.crop.listener;

import com.google.android.material.slider.BaseOnChangeListener;
import com.google.android.material.slider.Slider;
import com.sysafen.crop.ui.activity.BrushCropActivity;

public final class BrushSizeSliderListener implements Slider.OnChangeListener {

    public final BrushCropActivity activity;

    public BrushSizeSliderListener(BrushCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        BrushCropActivity activity = this.activity;
        // The fromUser flag is not checked, so a value set from code resizes the brush the same
        // way a drag does.
        activity.cropView.setActionSize(value);
    }
}
