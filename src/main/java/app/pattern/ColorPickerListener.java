/*
 * Forwards each color reported by the picker view to the fragment's current listener, tagged with
 * the fragment's colorType, so a custom color applies live while the user moves the picker.
 */
package app.pattern;

import app.common.util.log.Logger2;

import com.sysafen.crop.ui.widget.colorpick.ColorPickerView;

public class ColorPickerListener implements ColorPickerView.OnColorChangedListener {
    public final ColorSelectFragment fragment;

    public ColorPickerListener(ColorSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorChanged(int color) {
        Logger2.log("color_dialog", "color:" + color);
        //自定义颜色实时改变
        if (fragment.listener != null)
            fragment.listener.onColorSelected(fragment.colorType, color);
    }
}
