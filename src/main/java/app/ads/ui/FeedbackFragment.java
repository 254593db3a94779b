/*
 * Shows the feedback form: "no" finishes the hosting activity, while "yes" hands the whole root
 * view to FeedbackSubmitListener, which reads the description and contact fields from it when
 * tapped.
 */
package app.ads.ui;

import android.os.Bundle;
import android.view.View;

import c.a.a.m.fragment.BaseTrackedFragment;

import com.lanbenia.obdedex.R;

public class FeedbackFragment extends BaseTrackedFragment {

    public static final int resultCode;

    static {
        resultCode = 0;
    }

    public FeedbackFragment() {
        super(R.layout.smartapp_defaultstyle_activity_feedback);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_no).setOnClickListener(new CloseActivityClickListener(this));
        view.findViewById(R.id.btn_yes).setOnClickListener(new FeedbackSubmitListener(this, view));
    }
}
