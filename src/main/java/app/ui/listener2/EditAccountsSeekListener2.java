/*
 * Maps the brush-size slider straight onto the current handwriting layer. The progress value
 * becomes the size, and changes are ignored while no paint is selected.
 */
package app.ui.listener2;

import android.widget.SeekBar;

import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;

import app.brush.HandwritingLayer;

public class EditAccountsSeekListener2 implements SeekBar.OnSeekBarChangeListener {

    public final EditAccountsActivity activity;

    public EditAccountsSeekListener2(EditAccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        HandwritingLayer paint = activity.currentPaint;
        if (paint != null) {
            // No fromUser check is made, so progress set from code also resizes the brush.
            paint.setSize(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }
}
