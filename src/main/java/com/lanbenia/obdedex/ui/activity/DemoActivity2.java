/*
 * Shows the activity_demo2 layout and adds no behaviour beyond what BaseActivity provides.
 */
package com.lanbenia.obdedex.ui.activity;

import android.os.Bundle;

import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.R;

public class DemoActivity2 extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo2);
    }
}
