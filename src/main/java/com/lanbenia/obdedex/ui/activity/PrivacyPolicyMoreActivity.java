/*
 * Settings screen with links to the privacy policy and terms of service, and a switch that turns
 * ads on or off through adsConfig. The switch shows drawable k when ads are enabled and g when
 * they are disabled.
 */
package com.lanbenia.obdedex.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.remotedata.DefaultStylePageUtils;
import app.backup.MediaUtils2;

import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.R;

public class PrivacyPolicyMoreActivity extends BaseActivity implements View.OnClickListener {

    public ImageView adsSwitchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy_more);
        bindBackButton();
        adsSwitchView = (ImageView) findViewById(R.id.ads_switch);
        // The icon reflects the stored setting when the screen opens.
        adsSwitchView.setImageResource(adsConfig.isAdsEnabled()
                ? R.drawable.k : R.drawable.g);
        findViewById(R.id.privacy_info).setOnClickListener(this);
        findViewById(R.id.user_agreement_info).setOnClickListener(this);
        findViewById(R.id.ads_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (MediaUtils2.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.user_agreement_info:
                DefaultStylePageUtils.openTermsOfService(this);
                break;
            case R.id.privacy_info:
                DefaultStylePageUtils.openPrivacyPolicy(this);
                break;
            case R.id.ads_layout:
                // The stored value is flipped first, and the icon is chosen from the old value.
                // For example, enabled (true) becomes disabled and shows g, and the reverse.
                boolean agreed = adsConfig.isAdsEnabled();
                adsConfig.setAdsEnabled(!agreed);
                adsSwitchView.setImageResource(agreed ?
                        R.drawable.g : R.drawable.k);
                break;
        }
    }
}
