/*
 * Serves as the home screen. Each of three crop buttons opens the image picker and launches a crop
 * screen with the picked image's Uri as intent data. A settings button opens SettingsFragment
 * inside SmartFragmentActivity, and a banner ad fills the ads container. The brush crop opens the
 * picker only after showRewardAd calls onComplete. onStart reads the static InitApp.pendingType
 * and pendingUri pair; when a type is set, it forwards that request to the matching crop screen,
 * clears both fields and finishes this screen, so each pending request is handled once.
 */
package com.sysafen.crop.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.ads.ui.SettingsFragment;
import app.picture.PictureSelectorHelper;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lanbenia.obdedex.R;
import com.draveto.module.smartapp.app.QXMainActivity;
import com.draveto.module.smartapp.base.BaseActivity;
import com.draveto.module.smartapp.base.SmartFragmentActivity;
import com.sysafen.crop.InitApp;

import java.io.File;
import java.util.List;

public class MainActivity extends QXMainActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.main_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity context = MainActivity.this;
                Intent intent = new Intent(context, SmartFragmentActivity.class);
                // SmartFragmentActivity learns which fragment to host from the class name stored
                // under this extra key.
                intent.putExtra("extra_fragment_class_name", SettingsFragment.class.getName());
                context.startActivity(intent);
            }
        });

        findViewById(R.id.standard_crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is sent when the button is tapped, before the picker returns, so
                // cancelled picks are counted too.
                analytics.trackEvent("um_event_standard_cut");
                PictureSelectorHelper.selectImage(MainActivity.this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        Uri uri = null;
                        // Only the first selected item is used.
                        String path = result.get(0).getPath();
                        if (path.startsWith("/")) {
                            uri = Uri.fromFile(new File(path));
                        } else {
                            uri = Uri.parse(path);
                        }
                        startActivity(new Intent(MainActivity.this, StandardCropActivity.class).setData(uri));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        findViewById(R.id.brush_crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event, the picker and the crop screen are reached only from
                // onComplete, after the reward ad flow reports completion.
                showRewardAd("ad_reward_precise_cut", new BaseActivity.Callback() {
                    @Override
                    public void onComplete() {
                        // Counted only after the reward ad completes, unlike the other two
                        // buttons, which count on tap.
                        analytics.trackEvent("um_event_precise_cut");
                        PictureSelectorHelper.selectImage(MainActivity.this, new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                Uri uri = null;
                                String path = result.get(0).getPath();
                                if (path.startsWith("/")) {
                                    uri = Uri.fromFile(new File(path));
                                } else {
                                    uri = Uri.parse(path);
                                }
                                startActivity(new Intent(MainActivity.this, BrushCropActivity.class).setData(uri));
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                });
            }
        });
        findViewById(R.id.path_crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.trackEvent("um_event_shape_cut");
                PictureSelectorHelper.selectImage(MainActivity.this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        Uri uri = null;
                        String path = result.get(0).getPath();
                        if (path.startsWith("/")) {
                            uri = Uri.fromFile(new File(path));
                        } else {
                            uri = Uri.parse(path);
                        }
                        if (null != uri) {
                            startActivity(new Intent(MainActivity.this, PathCropActivity.class).setData(uri));
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        // Shows the home-page banner placement inside the ads_container view group.
        smartAppManager.showBanner("ad_banner_homepage", (ViewGroup) findViewById(R.id.ads_container));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forwards a crop request stored in InitApp to the matching crop screen.
        if (InitApp.pendingType == null) {
            return;
        }
        // StandardCropActivity is the default when pendingType matches none of the three known
        // screen names.
        Class targetActivity = StandardCropActivity.class;
        if(InitApp.pendingType.equals("PathCropActivity")){
            targetActivity = PathCropActivity.class;
        }else if(InitApp.pendingType.equals("StandardCropActivity")){
            targetActivity = StandardCropActivity.class;
        }else if(InitApp.pendingType.equals("BrushCropActivity")){
            targetActivity =  BrushCropActivity.class;
        }
        Intent intent = new Intent(MainActivity.this,targetActivity);
        // pendingType is passed on as the intent's MIME type; the crop screens read getType() into
        // fromType, and a non-null fromType makes them finish directly on back instead of showing
        // the back-to-home popup.
        intent.setDataAndType(InitApp.pendingUri, InitApp.pendingType);
        intent.setFlags(0x02000000);
        startActivity(intent);
        // Both static fields are cleared after the launch so a later onStart does not forward the
        // same request again; finish() then removes the home screen.
        InitApp.pendingUri = null;
        InitApp.pendingType = null;
        finish();
    }
}
