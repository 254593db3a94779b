/*
 * Shows a deprecated sticker grid with four columns. StickerAdapter is backed by stickerList, and
 * clicks go to StickerItemClickListener. DialogTaskHelper runs a load task and then a refresh task
 * with a dialog in front, and both tasks receive this activity. A PaySuccessEvent dismisses
 * loadingDialog whenever that field has been set.
 */
package com.lanbenia.obdedex.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backup.DialogTaskHelper;
import app.backup.adapter.BaseAdapter2;
import app.ui.dialog.ConfirmDialog;
import app.ui.listener2.StickerAdapter;
import app.ui.listener2.StickerItemClickListener;
import app.ui.listener2.StickerLoadTask;
import app.ui.listener2.StickerRefreshTask;
import app.support.common.helper.StringFormatter;

import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.PaySuccessEvent;
import com.lanbenia.obdedex.data.model.StickerDetail;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 弃用的贴图列表
@Deprecated
public class StickerActivity extends BaseActivity {

    public RecyclerView recyclerView;
    /**
     * The adapter holds this same list, so code that fills it and notifies stickerAdapter updates
     * the grid.
     */
    public List<StickerDetail> stickerList = new ArrayList<>();
    public BaseAdapter2<StickerDetail> stickerAdapter;

    /**
     * Nothing in this class assigns this field, so it is non-null only when set from outside.
     */
    public ConfirmDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sticker);
        bindBackButton();

        recyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Adds spacing of 10 between cells without drawing a line.
        StringFormatter.createDivider(context, R.color.transparent, 10).addTo(recyclerView);
        stickerAdapter = new StickerAdapter(this, self, R.layout.recycler_view_sticker_list, stickerList);
        recyclerView.setAdapter(stickerAdapter);
        ((StickerAdapter) stickerAdapter).itemClickListener = new StickerItemClickListener(this);

        // The load task runs with a dialog, and the refresh task follows it. Both tasks get this
        // activity, so they can reach the public list and adapter fields.
        DialogTaskHelper.runWithDialog(self, new StickerLoadTask(this), new StickerRefreshTask(this));

        // Places the banner for the "ad_banner_bg_sticker" placement into ads_container.
        adManager.showBanner("ad_banner_bg_sticker", findViewById(R.id.ads_container));
        // Registration lets onMessageEvent receive PaySuccessEvent on the main thread.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PaySuccessEvent event) {
        // The null check covers the case where no dialog has been set before a payment succeeds.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
}
