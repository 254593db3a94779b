/*
 * Shows the bundled covers plus a final "local" entry in a two-column grid. The covers come from
 * cover/cover.json in the assets. Each cover is marked used when its file name equals the name of
 * the current cover file. Item clicks go to a listener given this activity, and a payment-success
 * event dismisses any open confirmation dialog.
 */
package com.lanbenia.obdedex.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.FileUtils;
import app.security.SecurityUtil;
import app.ui.dialog.ConfirmDialog;
import app.ui.listener2.CoverItemClickListener;
import app.ui.listener2.CoverListAdapter;
import app.backup.CommonUtils;
import app.backup.adapter.BaseAdapter2;
import app.ui.decor.DividerBuilder;

import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.PaySuccessEvent;
import com.lanbenia.obdedex.data.model.CoverInfo;
import com.lanbenia.obdedex.data.model.FileCover;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoverListActivity extends BaseActivity {

    public static final String TAG = CoverListActivity.class.getSimpleName();

    public RecyclerView recyclerView;
    public BaseAdapter2<CoverInfo> adapter;
    public ConfirmDialog dialog;

    public List<CoverInfo> covers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover_list);
        bindBackButton();

        // 读取配置
        covers.clear();
        // The list is built synchronously from a bundled asset, so unlike the background screen no
        // loading task or dialog is needed.
        FileCover cover = CommonUtils.getGson().fromJson(FileUtils.readAsset("cover/cover.json"), FileCover.class);
        File file = SecurityUtil.getCoverFile();
        for (FileCover.Cover c : cover.getCoverList()) {
            CoverInfo coverInfo = new CoverInfo(c);
            // Only names are compared, not full paths, so a bundled entry counts as used when its
            // file name matches the current cover file's name.
            coverInfo.setUsed(coverInfo.getFileName().equals(file.getName()));
            covers.add(coverInfo);
        }
        // The local entry is appended after the loop, so it is always the last tile, whatever the
        // JSON contains.
        covers.add(CoverInfo.local());

        recyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        // 添加空白间距
        DividerBuilder builder = FileUtils.dividerBuilder(context);
        builder.color(R.color.transparent);
        builder.size(FileUtils.dp(20));
        builder.build().addTo(recyclerView);

        adapter = new CoverListAdapter(this, self, R.layout.recycler_view_cover_list, covers);
        recyclerView.setAdapter(adapter);

        // 注册监听器
        adapter.itemClickListener = new CoverItemClickListener(this);

        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PaySuccessEvent event) {
        // A successful payment closes the confirmation dialog if one was opened.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
