/*
 * Shows a downloadable font list with a reset button and a banner ad. The list data lives in a
 * RemoteDataViewModel's LiveData, which is created and loaded only when the ViewModel has none
 * yet, so a recreated activity reuses it. Item clicks go to FontsVipCallback. A PaySuccessEvent on
 * EventBus closes any VIP prompt stored in vipDialog.
 */
package com.lanbenia.obdedex.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import app.remote.RemoteConfig;
import app.remotedata.DownloadProgressDialog;
import app.remotedata.RemoteDataLoader;
import app.obdedex.core.ui.viewmodel.RemoteDataViewModel;
import app.obdedex.core.ui.viewmodel.RemoteDataLoadCallback;
import app.ui.dialog.ConfirmDialog;
import app.ui.listener2.FontsCloseListener;
import app.ui.listener2.FontsVipCallback;

import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.PaySuccessEvent;
import com.draveto.module.remotedata.RemoteDataListView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FontsActivity extends BaseActivity {
    public static final String TAG = FontsActivity.class.getSimpleName();
    public DownloadProgressDialog remoteDataSource = null;
    public ConfirmDialog vipDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fonts);
        bindBackButton();
        // 绑定重置按钮
        findViewById(R.id.reset).setOnClickListener(new FontsCloseListener(this));

        RemoteDataListView listView = findViewById(R.id.fonts_list);
        // 列表点击回调
        listView.setItemClickListener(new FontsVipCallback(this));
        // 将 ViewModel 存储的数据加载
        RemoteDataViewModel viewModel = new ViewModelProvider(this).get(RemoteDataViewModel.class);

        // The ViewModel outlives configuration changes, so this null check keeps a rotation from
        // starting a second load.
        if (viewModel.remoteData == null) {
            viewModel.remoteData = new MutableLiveData<>();
            // 加载字体列表数据
            loadRemoteData(viewModel);
        }
        // The observer follows this activity's lifecycle and pushes each value into the list,
        // including one posted before observing began.
        viewModel.remoteData.observe(this, remoteData -> listView.setRemoteData(remoteData));
        adManager.showBanner("ad_banner_fonts", (ViewGroup) findViewById(R.id.ads_container));
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PaySuccessEvent event) {
        if (vipDialog != null) {
            vipDialog.dismiss();
        }
    }

    private void loadRemoteData(RemoteDataViewModel viewModel) {
        String configURL = "";
        String localPath;
        // The remote-config flag picks the source, and only one of configURL and localPath is set:
        // the online JSON config, or the bundled remotedata/font.json.
        boolean getFromOnline = RemoteConfig.getBoolean(this, "get_fonts_from_online");
        if (getFromOnline) {
            configURL = "https://storage.example/app_resource/obdedex/font/font.json";
            localPath = "";
        } else {
            localPath = "remotedata/font.json";
        }
        // The loader starts at once, and RemoteDataLoadCallback holds the ViewModel that the
        // observer above watches.
        RemoteDataLoader ldLoader = new RemoteDataLoader(this, configURL, localPath, new RemoteDataLoadCallback(viewModel));
        ldLoader.start();
    }

}
