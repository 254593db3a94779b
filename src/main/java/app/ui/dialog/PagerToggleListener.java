/*
 * Click handler for the control tied to pager page 1, mirroring PagerSelectListener. If another
 * page is current, it switches to page 1 and shows the pager. If page 1 is already current, it
 * toggles visibility. The clicked view's selected state then tracks whether the pager is visible,
 * and the bg_color view in toggleView is deselected.
 */
package app.ui.dialog;

import android.view.View;

import com.lanbenia.obdedex.R;
import com.sysafen.crop.ui.widget.NoScrollViewPager;

public final class PagerToggleListener implements View.OnClickListener {
    public final NoScrollViewPager pager;

    public final View toggleView;

    @Override
    public final void onClick(View v) {
        NoScrollViewPager pageView = pager;
        View colorLayout = toggleView;
        String str = EditTextDialogFragment.TAG;
        int currentItem = pageView.getCurrentItem();
        boolean isSelect = true;
        // Example: on page 0 a click jumps to page 1 and makes the pager visible. Repeated clicks
        // on page 1 then alternate between GONE and VISIBLE.
        if (currentItem != 1) {
            pageView.setCurrentItem(1);
            pageView.setVisibility(View.VISIBLE);
        } else {
            int visibility = pageView.getVisibility();
            int visibility2 = View.GONE;
            // The starting value is replaced in both branches. GONE becomes VISIBLE, and any other
            // state, VISIBLE or INVISIBLE, becomes GONE.
            int visibility3 = View.VISIBLE;
            if (visibility == visibility2) {
                visibility3 = View.VISIBLE;
            } else {
                visibility3 = View.GONE;
            }
            pageView.setVisibility(visibility3);
        }

        // isSelect starts true and is cleared only when the pager is not VISIBLE after the change.
        if (pageView.getVisibility() != View.VISIBLE) {
            isSelect = false;
        }
        v.setSelected(isSelect);
        // The other control is always deselected, whichever way the toggle went.
        colorLayout.findViewById(R.id.bg_color).setSelected(false);
    }

    public PagerToggleListener(
            NoScrollViewPager noScrollViewPager,
            View view
    ) {
        this.pager = noScrollViewPager;
        this.toggleView = view;
    }
}
