/*
 * Applies seek bar progress as the size of the activity's current handwriting layer. Touch start
 * and stop are ignored.
 */
package app.ui.listener2;

import android.widget.SeekBar;

import app.brush.HandwritingLayer;

import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;

public class EditAccountsSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditAccountsActivity activity;

    public EditAccountsSeekListener(EditAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        HandwritingLayer handwritingLayer = activity.currentPaint;
        // While currentPaint is null, the change is dropped; e.g. moving to 12 then sets no size
        // at all.
        if (handwritingLayer != null) {
            handwritingLayer.setSize(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
