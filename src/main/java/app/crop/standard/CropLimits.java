/*
 * Crop frame limits in pixels, converted once from dp: 72dp minimum size, 40dp edge padding.
 */
package app.crop.standard;

import app.ads.ui.AssetUtils;

public class CropLimits {
    public static final int minHeight;
    public static final int minWidth;
    public static final int boundsPadding = AssetUtils.dpToPx(40f);

    static {
        minWidth = AssetUtils.dpToPx(72f);
        minHeight = AssetUtils.dpToPx(72f);
    }
}
