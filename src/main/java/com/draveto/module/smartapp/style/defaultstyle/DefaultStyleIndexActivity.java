/*
 * Launch screen that hides the action bar, shows its layout, resets the app-open manager's load
 * time and its index-created and showing-ad flags, and stores the first-open time once. It extends
 * AppCompatActivity, so BaseActivity's ad and analytics setup does not run here.
 */
package com.draveto.module.smartapp.style.defaultstyle;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdSdk;
import app.ads.ui.AssetUtils;

import com.lanbenia.obdedex.R;
import com.draveto.module.smartad.AppOpenManager;

public class DefaultStyleIndexActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        // Window features must be requested before content is added, so this comes before
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_smartapp_defaultstyle_index);
        AppOpenManager appOpenManager = AdSdk.appOpenManager;
        appOpenManager.loadTime = 0;
        appOpenManager.indexActivityCreated = false;
        appOpenManager.isShowingAd = false;
        if (!AssetUtils.contains(this, "first_open_timestamp")) {
            AssetUtils.putLong(this, "first_open_timestamp", System.currentTimeMillis());
        }
    }
}
