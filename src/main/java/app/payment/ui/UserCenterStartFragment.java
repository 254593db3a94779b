/*
 * Fragment that only inflates the user-center start layout, passed as a layout id to
 * BaseTrackedFragment; onViewCreated adds nothing beyond the superclass.
 */
package app.payment.ui;

import android.os.Bundle;
import android.view.View;

import com.lanbenia.obdedex.R;

import c.a.a.m.fragment.BaseTrackedFragment;

public class UserCenterStartFragment extends BaseTrackedFragment {
    public UserCenterStartFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_user_center_start);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
