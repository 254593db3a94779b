/*
 * Displays a bitmap delivered as a sticky BitmapHolder event on EventBus and shares it. The event
 * handler stores the bitmap and posts a ShareImageLoaderRunnable to the image view. The share
 * button writes that bitmap as a PNG into a new MediaStore image entry and opens a chooser with an
 * ACTION_SEND intent pointing at the entry. The subscription is registered in onCreate and removed
 * in onStop.
 */
package com.sysafen.crop.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import app.ads.ui.AssetUtils;
import app.stream.UriStreamOpener;
import app.util.CacheUtils;
import app.crop.data.BitmapHolder;
import app.crop.listener.ShareImageLoaderRunnable;

import com.lanbenia.obdedex.R;
import com.sysafen.crop.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.OutputStream;

import org.greenrobot.eventbus.ThreadMode;

public class ShareActivity extends BaseActivity {
    public ImageView imageBox;
    public Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageBox = (ImageView) findViewById(R.id.image_box);
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = ShareActivity.this.bitmap;
                Uri uri = null;
                ContentValues values = new ContentValues();
                long now = System.currentTimeMillis();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, CacheUtils.generateFileName(".png"));
                // DATE_ADDED and DATE_MODIFIED take seconds, hence now / 1000, while DATE_TAKEN
                // takes milliseconds.
                values.put(MediaStore.MediaColumns.DATE_ADDED, now / 1000);
                values.put(MediaStore.MediaColumns.DATE_MODIFIED, now / 1000);
                values.put(MediaStore.MediaColumns.DATE_TAKEN, now);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                uri = getContentResolver().insert(AssetUtils.getExternalImageUri(), values);
                Object assetPrefix = UriStreamOpener.ASSET_PREFIX;
                OutputStream outputStream = null;
                try {
                    // An exception here leaves outputStream null, which skips the write below.
                    outputStream = getContentResolver().openOutputStream(uri);
                } catch (Exception ignored) {
                }
                if (null != outputStream) {
                    try {
                        // PNG is lossless, so the quality value 100 has no effect on the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    } catch (Exception e) {
                        // A failed compress clears the Uri, so the chooser is then opened without
                        // a stream.
                        uri = null;
                    }
                    try {
                        outputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("image/*");
                startActivity(Intent.createChooser(share, getResources().getText(R.string.app_name)));
            }
        });
        EventBus.getDefault().register(this);
    }

    /**
     * Sticky delivery hands over a BitmapHolder posted before this screen registered, as soon as
     * registration happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(BitmapHolder message) {
        bitmap = message.bitmap;
        // Posting to the image view defers the display work until the view's message queue runs
        // it.
        imageBox.post(new ShareImageLoaderRunnable(ShareActivity.this));
    }

    @Override
    public void onStop() {
        // Registration happens only in onCreate, so after onStop no more events reach this screen,
        // even if it returns to the foreground.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }
}
