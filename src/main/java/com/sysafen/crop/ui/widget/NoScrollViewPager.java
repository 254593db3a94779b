/*
 * Turns off user swiping between pages, while pages can still be changed from code.
 */
package com.sysafen.crop.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

// ViewPager with swiping disabled (blocks touch events so user cannot scroll pages)
public class NoScrollViewPager extends ViewPager {

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false consumes no touch, so drags never move the pages.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts touches, so child views still receive them.
        return false;
    }

    protected NoScrollViewPager() {
        // Passes a null Context, so this constructor yields no usable view.
        super(null);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
