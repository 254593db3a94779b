/*
 * Shows a single store item and lets the user confirm exchanging score for it. The item arrives as
 * a JSON string in the "EXTRA_SCORE_STORE_INFO" extra, and Gson turns it into storeInfo. If the
 * extra is missing or empty, the screen finishes before any layout is set. A tap on submit opens a
 * ScoreBuyDialog showing the item name and its score cost.
 */
package com.lanbenia.obdedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.backup.CommonUtils;
import app.backup.MediaUtils2;
import app.ui.dialog.ScoreBuyDialog;
import app.support.common.helper.StringFormatter;

import com.bumptech.glide.Glide;
import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.ScoreStoreInfo;

// 喵币商店
public class ScoreStoreActivity extends BaseActivity implements View.OnClickListener {
    public TextView nameView;
    public TextView descView;
    public TextView detailView;
    public TextView expiredView;
    public ImageView imageView;

    public ScoreStoreInfo storeInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras, onCreate stops here, before any layout is set or storeInfo is parsed.
        if (!hasExtras()) return;

        Intent intent = getIntent();
        // This becomes true only when the extra is a non-empty string. A null intent, a missing
        // extra or "" all leave it false.
        boolean hasStoreInfo = false;
        if (intent != null) {
            String infoStr = intent.getStringExtra("EXTRA_SCORE_STORE_INFO");
            if (!TextUtils.isEmpty(infoStr)) {
                hasStoreInfo = true;
                // Gson throws on malformed JSON, and onCreate does not catch that.
                storeInfo = CommonUtils.getGson().fromJson(infoStr, ScoreStoreInfo.class);
            }
        }
        if (!hasStoreInfo) {
            // Finishing here, before setContentView, means no view is ever filled from a null
            // storeInfo.
            finishWithAnimation(false);
            return;
        }

        setContentView(R.layout.activity_score_store);
        bindBackButton();

        nameView = findViewById(R.id.name);
        descView = findViewById(R.id.desc);
        detailView = findViewById(R.id.detail);
        expiredView = findViewById(R.id.expired);

        nameView.setText(storeInfo.getName());
        descView.setText(storeInfo.getDesc());
        // The label is prefixed to the detail text, so a detail of "X" displays as "商品介绍：X". The
        // expiry line below works the same way.
        detailView.setText(StringFormatter.newBuilder("商品介绍：").append(storeInfo.getDetail()).toString());
        expiredView.setText(StringFormatter.newBuilder("有效期：").append(storeInfo.getExpired()).toString());
        imageView = findViewById(R.id.image);
        // Glide loads the image asynchronously and ties the request to the lifecycle of self.
        Glide.with(self).load(storeInfo.getImage()).into(imageView);

        // The click listener is attached only after storeInfo has been parsed, so onClick can
        // always read it.
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that isFastClick reports as too quick are dropped, which keeps rapid taps from
        // opening several dialogs.
        if (MediaUtils2.isFastClick())
            return;

        if (v.getId() == R.id.submit) {
            // ScoreBuyTarget receives this activity, so the dialog's action is handled against
            // this screen.
            ScoreBuyDialog dialog = new ScoreBuyDialog(self, new ScoreBuyTarget(this));
            // A name "A" yields "确定兑换A吗？". The cost line below formats the score in the same way.
            dialog.nameText.setText(String.format("确定兑换%s吗？", storeInfo.getName()));
            dialog.scoreText.setText(String.format("消耗%s喵币", storeInfo.getScore()));
            dialog.show();
        }
    }

}
