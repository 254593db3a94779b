package com.lanbenia.obdedex.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.ui.listener2.PaintTabPageListener;
import app.ui.pager.HomePagerAdapter;

import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.R;

/**
 * Picks a drawing material for the editor (started for a result by EditAccountsActivity): four
 * pages of stamps (hand), tapes, lines and straight lines under four tabs. The pages end this
 * screen with EXTRA_PAINT_TYPE and EXTRA_PAINT_DATA.
 */
public class PaintActivity extends BaseActivity implements View.OnClickListener {

    public View handTab;
    public View tapesTab;
    public View lineTab;
    public View straightTab;
    public ViewPager2 viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paint);
        bindBackButton();

        handTab = findViewById(R.id.hand_tab);
        tapesTab = findViewById(R.id.tapes_tab);
        lineTab = findViewById(R.id.line_tab);
        straightTab = findViewById(R.id.straight_tab);
        handTab.setOnClickListener(this);
        tapesTab.setOnClickListener(this);
        lineTab.setOnClickListener(this);
        straightTab.setOnClickListener(this);

        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new HomePagerAdapter(this));
        // The tabs follow the page, whether it was swiped or picked by a tab.
        viewPager.registerOnPageChangeCallback(new PaintTabPageListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v == handTab) {
            viewPager.setCurrentItem(0);
        } else if (v == tapesTab) {
            viewPager.setCurrentItem(1);
        } else if (v == lineTab) {
            viewPager.setCurrentItem(2);
        } else if (v == straightTab) {
            viewPager.setCurrentItem(3);
        }
    }
}
