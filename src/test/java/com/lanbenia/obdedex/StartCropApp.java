package com.lanbenia.obdedex;

import org.robolectric.annotation.Config;

/**
 * The crop program's start (README: "Start"): as StartApp, with the crop module's InitApp as the
 * Application and its IndexActivity as the launcher activity.
 */
@Config(application = com.sysafen.crop.InitApp.class)
public class StartCropApp extends StartApp {

    @Override
    protected String startActivity() {
        return com.sysafen.crop.IndexActivity.class.getName();
    }
}
