/*
 * Shared, stateless checkbox listener. Each time the box changes it stores the new checked state
 * as the boolean preference KEY_NEVER_SIGN_TIPS, in both directions.
 */
package app.ui.dialog;

import android.widget.CompoundButton;

import app.obdedex.core.AppUtils;

public final class NeverSignTipsListener implements CompoundButton.OnCheckedChangeListener {
    public static final NeverSignTipsListener INSTANCE = new NeverSignTipsListener();

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int flag = SignTipsDialog.DEFAULT_FLAG;
        // Both true and false are written, so unchecking the box again restores the tips.
        AppUtils.putBooleanPref("KEY_NEVER_SIGN_TIPS", isChecked);
    }
}
