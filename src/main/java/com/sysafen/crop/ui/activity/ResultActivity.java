/*
 * Shows a crop result image and lets the user save it or pass it on. The intent must carry extras
 * and a data Uri, or the screen finishes. EXTRA_RESULT_FROM names the crop kind; for "shape" the
 * chosen shape path is kept for analytics, and for "brush" both save and use go through a reward
 * ad first. The image is also set as the background of a PageDocument shown in an EditView, with
 * the page height scaled to the image's aspect ratio.
 */
package com.sysafen.crop.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import app.edit.PageDocument;
import app.render.background.ImageBackground;
import app.render.content.image.ImageContent;
import app.render.image.ImageSource2;
import app.crop.data.ImageUri;
import app.lanlefen.dialog.SavePicDialog;
import app.crop.listener.ResultEditListener;
import app.crop.listener.ResultSaveListener;
import app.picture.PictureSelectorHelper;

import com.lanbenia.obdedex.R;
import com.draveto.module.editview.EditView;
import com.sysafen.crop.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class ResultActivity extends BaseActivity {
    public static final int NONE = 0;
    public String fromType;
    public Uri sourceUri;
    public SavePicDialog resultDialog;
    public EditView editView;
    public PageDocument editHelper;
    public String shapePath;
    public String obdedexFrom;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        Intent intent = getIntent();
        // Checking the extras first means an intent that carries only a data Uri also ends here.
        if (intent == null || intent.getExtras() == null) {
            finish();
            return;
        }
        fromType = getIntent().getStringExtra("EXTRA_RESULT_FROM");
        // shapePath is read only for shape results; reportShapeSelected reads it under the same
        // condition.
        if (fromType.equals("shape")) {
            shapePath = getIntent().getStringExtra("EXTRA_RESULT_FROM_PATH_SHAPE");
        }
        // Decides which path the use button takes below.
        obdedexFrom = getIntent().getStringExtra("EXTRA_OBDEDEX_FROM");
        sourceUri = getIntent().getData();
        if (sourceUri == null) {
            finish();
            return;
        }

        ImageView imageView = (ImageView) findViewById(R.id.iv_view);
        imageView.setImageURI(sourceUri);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brush results need the reward ad to complete before the save dialog opens; other
                // kinds open it directly.
                if (fromType.equals("brush")) {
                    showRewardAd("ad_reward_save_or_use_image", new com.draveto.module.smartapp.base.BaseActivity.Callback() {
                        @Override
                        public void onComplete() {
                            showResultDialog(ResultActivity.this);
                        }
                    });
                } else {
                    showResultDialog(ResultActivity.this);
                }
            }
        });
        // Without EXTRA_OBDEDEX_FROM the image opens in UseCropActivity. With it, the Uri is
        // posted on EventBus for the crop screen underneath, which sets it as its own result and
        // finishes.
        findViewById(R.id.tv_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (obdedexFrom == null) {
                    if (fromType.equals("brush")) {
                        showRewardAd("ad_reward_save_or_use_image", new com.draveto.module.smartapp.base.BaseActivity.Callback() {
                            @Override
                            public void onComplete() {
                                analytics.trackEvent("um_event_use_image");
                                reportShapeSelected();
                                startActivity(new Intent(ResultActivity.this, UseCropActivity.class).setData(sourceUri));
                            }
                        });
                    } else {
                        analytics.trackEvent("um_event_use_image");
                        reportShapeSelected();
                        startActivity(new Intent(ResultActivity.this, UseCropActivity.class).setData(sourceUri));
                    }
                } else {
                    // The crop screen underneath receives this in its main-thread onMessageEvent,
                    // sets the Uri as its result and finishes, while this screen finishes too.
                    EventBus.getDefault().post(new ImageUri(sourceUri));
                    finish();
                }
            }
        });

        editView = (EditView) findViewById(R.id.edit_view);
        editHelper = new PageDocument();
        editHelper.exportAsync(editView.getTargetContext(), new ResultEditListener(ResultActivity.this));
        ImageContent imageContent = new ImageContent(new ImageSource2(this, this.sourceUri));
        // The cast applies to height before the division, so it is done in floating point: a 1000
        // x 1500 image gives 1500 / 1000 = 1.5, the page height for a width of 1.
        editHelper.pageHeight = (float) imageContent.source.height / imageContent.source.width;
        editHelper.setBackgroundLayer(new ImageBackground(imageContent));
        editView.scheduleRefresh();
    }

    /**
     * Reports the shape, decodes the whole image from sourceUri to read its size, and opens a
     * SavePicDialog with a fixed width of 1440 and the height scaled in proportion. For example,
     * 1080 x 1920 gives 1920 * 1440 / 1080 = 2560, with multiplication before the integer
     * division. The stream is closed by try-with-resources; an IOException is printed and no
     * dialog appears.
     */
    public static void showResultDialog(final ResultActivity context) {
        context.reportShapeSelected();
        try (InputStream in = context.getContentResolver().openInputStream(context.sourceUri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int finalWidth = 1440;
            int finalHeight = bitmap.getHeight() * finalWidth / bitmap.getWidth();
            context.resultDialog = new SavePicDialog(context, finalWidth, finalHeight);
            context.resultDialog.callback = new ResultSaveListener(context);
            Handler handler = PictureSelectorHelper.mainHandler;
            if (!context.resultDialog.isShowing()) {
                context.resultDialog.show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends um_event_select_shape with the shape path, only for shape results; it runs on both
     * save and use.
     */
    public final void reportShapeSelected() {
        if (fromType.equals("shape")) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("shape", shapePath);
            analytics.trackEventWithParams("um_event_select_shape", params);
        }
    }

}
