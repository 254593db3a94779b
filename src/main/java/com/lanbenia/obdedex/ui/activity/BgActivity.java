/*
 * Shows background choices in a three-column grid. A dialog-backed task loads the list, and a
 * runnable applies the result to the screen. Item clicks go to a listener that is given this
 * activity, and a payment-success event dismisses any open confirmation dialog.
 */
package com.lanbenia.obdedex.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.FileUtils;
import app.ui.dialog.ConfirmDialog;
import app.ui.listener2.BgActivityUpdateRunnable;
import app.ui.listener2.BgGridAdapter;
import app.ui.listener2.BgItemClickListener;
import app.ui.listener2.BgLoadTask;
import app.backup.DialogTaskHelper;
import app.backup.adapter.BaseAdapter2;
import app.ui.decor.DividerBuilder;

import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.PaySuccessEvent;
import com.lanbenia.obdedex.data.model.BgInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BgActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public BaseAdapter2<BgInfo> adapter;

    /**
     * The adapter holds this same list, so the load task and runnable must change it in place.
     */
    public List<BgInfo> bgList = new ArrayList<>();
    public List<File> localFiles = new ArrayList<>();
    /**
     * Only read in the payment handler, which tolerates null.
     */
    public ConfirmDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg);
        bindBackButton();

        recyclerView = findViewById(R.id.recycler_view);
        // Three columns with 10 dp gaps, narrower than the 20 dp used by the two-column list
        // screens.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);

        // 添加空白间距
        DividerBuilder builder = FileUtils.dividerBuilder(context);
        builder.color(R.color.transparent);
        builder.size(FileUtils.dp(10));
        builder.build().addTo(recyclerView);

        adapter = new BgGridAdapter(this, self, R.layout.recycler_view_bg_list, bgList);
        recyclerView.setAdapter(adapter);

        // 注册监听器
        adapter.itemClickListener = new BgItemClickListener(this);

        // 加载背景列表
        DialogTaskHelper.runWithDialog(self, new BgLoadTask(this), new BgActivityUpdateRunnable(this));
        // The banner request does not wait for the background load, which runs under its own
        // dialog.
        adManager.showBanner("ad_banner_bg_sticker", findViewById(R.id.ads_container));

        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PaySuccessEvent event) {
        // A successful payment closes the confirmation, so the user is not asked again for a
        // purchase that has already gone through.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
