/*
 * Ease-out quintic curve 1+(v-1)^5, which starts fast and ends slowly. For example, 0.5 maps to
 * 0.96875.
 */
package app.picture.popup;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {

    public static final EaseOutQuintInterpolator INSTANCE = new EaseOutQuintInterpolator();

    @Override
    public final float getInterpolation(float v) {
        float t = v - 1.0F;
        return t * t * t * t * t + 1.0F;
    }
}
