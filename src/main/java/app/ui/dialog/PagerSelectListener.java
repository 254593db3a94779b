/*
 * Click handler for the control tied to pager page 0. If the pager is on another page, it switches
 * to page 0 and shows the pager. If page 0 is already current, it toggles the pager between shown
 * and gone. Afterwards the clicked view's selected state follows the pager's visibility, and the
 * text_color view inside toggleView is deselected.
 */
package app.ui.dialog;

import android.view.View;

import com.lanbenia.obdedex.R;
import com.sysafen.crop.ui.widget.NoScrollViewPager;

public final class PagerSelectListener implements View.OnClickListener {
    public final NoScrollViewPager pager;

    public final View toggleView;

    @Override
    public final void onClick(View v) {
        NoScrollViewPager pageView = pager;
        View colorLayout = toggleView;
        String str = EditTextDialogFragment.TAG;
        // Example: with the pager on page 1, a click moves it to page 0 and it stays visible. A
        // second click hides it, and a third shows it again.
        if (pageView.getCurrentItem() != 0) {
            pageView.setCurrentItem(0);
            pageView.setVisibility(View.VISIBLE);
        } else {
            pageView.setVisibility(
                    pageView.getVisibility() == View.GONE? View.VISIBLE: View.GONE);
        }
        // Selected exactly when the pager ended up VISIBLE.
        v.setSelected(pageView.getVisibility() == View.VISIBLE);
        // The sibling control is deselected whatever the outcome, so the two controls never both
        // show as selected.
        colorLayout.findViewById(R.id.text_color).setSelected(false);
    }

    public PagerSelectListener(
            NoScrollViewPager noScrollViewPager,
            View view
    ) {
        this.pager = noScrollViewPager;
        this.toggleView = view;
    }
}
