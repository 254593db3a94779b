package app.ui.color;

import c.d.a.c.k_2;

import com.sysafen.crop.ui.widget.colorpick.ColorPickerView;

// 颜色改变的回调
public class ColorChangeListener implements ColorPickerView.OnColorChangedListener {

    public final ColorSelectFragment fragment;

    public ColorChangeListener(ColorSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorChanged(int selectedColor) {
        k_2.a("color_dialog", "color:" + selectedColor);
        ColorSelectFragment.applyColor(fragment, selectedColor);
    }
}
