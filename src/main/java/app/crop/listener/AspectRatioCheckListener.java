/*
 * Maps the checked ratio button on the standard crop screen to a fixed crop frame ratio, given as
 * width then height. For example, 3 and 4 give a frame three units wide for every four tall.
 */
package app.crop.listener;

import android.widget.RadioGroup;

import com.lanbenia.obdedex.R;
import com.sysafen.crop.ui.activity.StandardCropActivity;

public class AspectRatioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final StandardCropActivity activity;

    public AspectRatioCheckListener(StandardCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The first option leaves the current frame as it is, and an id that matches no option
        // also changes nothing.
        if (checkedId == R.id.rb_rate0) {
            // no operation
        } else if (checkedId == R.id.rb_rate1) {
            // 1:1
            activity.cropView.setCropSize(1, 1, true);
        } else if (checkedId == R.id.rb_rate2) {
            // 3:4
            activity.cropView.setCropSize(3, 4, true);
        } else if (checkedId == R.id.rb_rate3) {
            // 4:3
            activity.cropView.setCropSize(4, 3, true);
        } else if (checkedId == R.id.rb_rate4) {
            // 9:16
            activity.cropView.setCropSize(9, 16, true);
        } else if (checkedId == R.id.rb_rate5) {
            // 16:9
            activity.cropView.setCropSize(16, 9, true);
        }
    }

}
