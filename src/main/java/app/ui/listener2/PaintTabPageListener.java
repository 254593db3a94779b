/*
 * Keeps PaintActivity's four tool tabs in step with the ViewPager2 page. On each page change it
 * marks just the tab for the new position as selected.
 */
package app.ui.listener2;

import androidx.viewpager2.widget.ViewPager2;

import com.lanbenia.obdedex.ui.activity.PaintActivity;

public class PaintTabPageListener extends ViewPager2.OnPageChangeCallback {
    public final PaintActivity activity;

    public PaintTabPageListener(PaintActivity activity) {
        this.activity = activity;
    }

    // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    @Override
    public void onPageSelected(int position) {
        // All four tabs are cleared first, so at most one stays selected.
        activity.handTab.setSelected(false);
        activity.tapesTab.setSelected(false);
        activity.lineTab.setSelected(false);
        activity.straightTab.setSelected(false);
        // Positions map in order: 0 hand, 1 tapes, 2 line, 3 straight; any other position leaves
        // every tab unselected.
        if (position == 0) {
            activity.handTab.setSelected(true);
        } else if (position == 1) {
            activity.tapesTab.setSelected(true);
        } else if (position == 2) {
            activity.lineTab.setSelected(true);
        } else if (position == 3) {
            activity.straightTab.setSelected(true);
        }
    }
}
