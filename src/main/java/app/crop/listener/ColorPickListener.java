/*
 * Each colour picked becomes a solid ColorBackground layer of the activity's PageDocument, after
 * which the edit view is scheduled to refresh.
 */
package app.crop.listener;

import app.edit.PageDocument;
import app.render.background.ColorBackground;

import com.sysafen.crop.ui.activity.UseCropActivity;
import com.sysafen.crop.ui.widget.colorpick.ColorPickerView;

public class ColorPickListener implements ColorPickerView.OnColorChangedListener {

    public final UseCropActivity activity;

    public ColorPickListener(UseCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        UseCropActivity activity = this.activity;
        PageDocument pageDocument = activity.cropper;
        // The background generator is cleared before the colour layer is set, so the document ends
        // up holding no generator alongside the plain colour.
        pageDocument.backgroundGenerator = null;
        pageDocument.setBackgroundLayer(new ColorBackground(color));
        activity.editView.scheduleRefresh();
    }
}
