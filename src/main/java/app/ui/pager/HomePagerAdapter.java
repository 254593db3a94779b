/*
 * Supplies the four fragments of a ViewPager2 home pager, tied to the activity's fragment manager
 * and lifecycle.
 */
package app.ui.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.pattern.HandPatternFragment;
import app.pattern.LinePatternFragment;
import app.pattern.StraightLineFragment;
import app.pattern.TapesFragment;

public class HomePagerAdapter extends FragmentStateAdapter {

    public HomePagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity.getSupportFragmentManager(), fragmentActivity.getLifecycle());
    }

    @Override
    public Fragment createFragment(int position) {
        // Positions 0 to 3 map to hand pattern, tapes, line pattern and straight line; the default
        // case also returns a straight-line fragment, though getItemCount keeps positions within
        // that range.
        switch (position) {
            case 0:
                return new HandPatternFragment();
            case 1:
                return new TapesFragment();
            case 2:
                return new LinePatternFragment();
            case 3:
                return new StraightLineFragment();
            default:
                return new StraightLineFragment();
        }
    }

    @Override
    public int getItemCount() {
        // This count must match the switch cases above when pages are added or removed.
        return 4;
    }

}
