/*
 * Entry activity for launches by another app. When the intent carries a data URI, the file is
 * copied into this app's external "other_app_files" directory. The copy's URI and the intent's
 * MIME type are then left in InitApp's pending fields for later handling.
 */
package com.sysafen.crop;

import android.net.Uri;
import android.os.Bundle;

import common.util.FileUtils;
import app.util.core.FileCopier;
import app.common.util.log.Logger2;

import com.draveto.module.smartapp.app.QXIndexActivity;

import java.io.File;

public class IndexActivity extends QXIndexActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri imgUri = getIntent().getData();
        if (imgUri != null) {
            Logger2.log("imgUri", imgUri);

            // Resolves the incoming URI to a File so it can be copied with ordinary file access.
            File file = FileUtils.uriToFile(imgUri);

            // The copy keeps the source file's name inside the app-specific external files
            // directory.
            File f = new File(getExternalFilesDir("other_app_files"), file.getName());

            FileCopier.copy(file, f);

            Uri selfImgUri = FileUtils.fileToUri(f);

            Logger2.log("selfImgUri", selfImgUri);

            // The URI and its MIME type are stored together; nothing here clears them afterward.
            InitApp.pendingUri = selfImgUri;
            InitApp.pendingType = getIntent().getType();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
