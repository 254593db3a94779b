/*
 * Toggles page 1 of the colour pager, which in TextEditDialog is the fragment built with colour
 * type 0, and marks the clicked tab as selected while clearing the bg_color tab.
 */
package app.lanlefen.dialog;

import android.view.View;

import com.lanbenia.obdedex.R;
import com.sysafen.crop.ui.widget.NoScrollViewPager;

public final class ColorTabClickListener implements View.OnClickListener {
    public final NoScrollViewPager pager;
    public final View view;

    public ColorTabClickListener(NoScrollViewPager pager, View view) {
        this.pager = pager;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        NoScrollViewPager pager = this.pager;
        View view = this.view;
        String str = TextEditDialog.TAG;
        // From another page it switches to page 1 and shows the pager; already on page 1 it flips
        // between VISIBLE (0) and GONE (8).
        if (pager.getCurrentItem() != 1) {
            pager.setCurrentItem(1);
            pager.setVisibility(0);
        } else {
            pager.setVisibility(pager.getVisibility() == 8 ? 0 : 8);
        }
        v.setSelected(pager.getVisibility() == 0);
        view.findViewById(R.id.bg_color).setSelected(false);
    }
}
