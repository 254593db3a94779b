/*
 * Forwards each color the picker reports to ColorSelectFragment.applyColor, which writes it into
 * the fragment's text-edit target.
 */
package app.ui.color;

import com.blankj.utilcode.util.LogUtils;

import com.sysafen.crop.ui.widget.colorpick.ColorPickerView;

// 颜色改变的回调
public class ColorChangeListener implements ColorPickerView.OnColorChangedListener {

    public final ColorSelectFragment fragment;

    public ColorChangeListener(ColorSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorChanged(int selectedColor) {
        // Logged as a signed int, so opaque colors print negative: opaque red 0xFFFF0000 prints as
        // -65536.
        LogUtils.d("color_dialog", "color:" + selectedColor);
        ColorSelectFragment.applyColor(fragment, selectedColor);
    }
}
