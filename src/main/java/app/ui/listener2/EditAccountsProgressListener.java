/*
 * Drives the angle slider of the accounts editor. Every progress change updates the degree label.
 * Only changes made by the user rotate the selected layer.
 */
package app.ui.listener2;

import android.widget.SeekBar;

import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;

public class EditAccountsProgressListener implements SeekBar.OnSeekBarChangeListener {

    public final EditAccountsActivity activity;

    public EditAccountsProgressListener(EditAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.infoText.setText(String.format("%s°", progress));

        // A progress value set from code, for example 45, shows "45°" but does not rotate the
        // layer again.
        if (fromUser) {
            activity.rotateSelectedLayer(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }

}
