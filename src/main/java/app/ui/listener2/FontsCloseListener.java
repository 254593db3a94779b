/*
 * Closing the font picker still returns RESULT_OK, but with an empty font path extra, so the
 * caller receives an empty string rather than a canceled result.
 */
package app.ui.listener2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanbenia.obdedex.ui.activity.FontsActivity;

public class FontsCloseListener implements View.OnClickListener {
    public final FontsActivity activity;

    public FontsCloseListener(FontsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("extra_fonts_path", "");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
