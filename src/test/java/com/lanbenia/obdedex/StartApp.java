package com.lanbenia.obdedex;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The program's start (README: "Start"): launches the activity of -Dstart.activity (the launcher
 * IndexActivity by default) with -Dstart.uri and -Dstart.type as its data, follows the activities it starts, and
 * where the screen waits for the user prints its class and texts and writes a PNG of the window.
 */
public class StartApp extends AppHost {

    @Test
    public void start() throws Exception {
        Activity top = launch(System.getProperty("start.activity", startActivity()),
                System.getProperty("start.uri"));
        System.out.println("screen: " + top.getClass().getName());
        View window = top.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + dialog.getClass().getName());
            window = dialog.getWindow().getDecorView();
        }
        for (String text : texts(window)) {
            System.out.println("  " + text);
        }
        System.out.println("screenshot: " + screenshot(window, new File("target/start.png")).getAbsolutePath());
    }

    /** The program's launcher activity. */
    protected String startActivity() {
        return IndexActivity.class.getName();
    }
}
