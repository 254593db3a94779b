/*
 * Lets the user pick a sticker from an online list. RemoteDataViewModel is obtained from
 * ViewModelProvider, so its remoteData LiveData outlives recreation of the activity. That is why
 * the loader is started only when the field is still null. Every value posted to remoteData is
 * pushed into the RemoteDataListView, and clicks go to VipResourceCallback. A PaySuccessEvent
 * dismisses loadingDialog when it is set.
 */
package com.lanbenia.obdedex.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.remotedata.DownloadProgressDialog;
import app.remotedata.RemoteDataLoader;
import app.ui.dialog.ConfirmDialog;
import app.ui.listener2.VipResourceCallback;
import app.obdedex.core.ui.viewmodel.RemoteDataLoadCallback;
import app.obdedex.core.ui.viewmodel.RemoteDataViewModel;

import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.PaySuccessEvent;
import com.draveto.module.remotedata.RemoteDataListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择贴图，从在线列表中选择
 */
public class StickerActivity2 extends BaseActivity {
    public static final String TAG = StickerActivity2.class.getSimpleName();

    public ConfirmDialog loadingDialog;

    public DownloadProgressDialog loader = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sticker2);
        bindBackButton();

        RemoteDataListView stickerList = findViewById(R.id.sticker_list);
        stickerList.setItemClickListener(new VipResourceCallback(this));

        // The same ViewModel instance is returned across configuration changes of this activity.
        RemoteDataViewModel model = new ViewModelProvider(this).get(RemoteDataViewModel.class);

        // A null remoteData means this is the first creation, so the LiveData is created and
        // loading starts only once. A recreated activity reuses the existing data.
        if (model.remoteData == null) {
            model.remoteData = new MutableLiveData<>();
            // RemoteDataLoadCallback is given the model, so the loaded result can reach
            // model.remoteData.
            new RemoteDataLoader(this, "", "remotedata/sticker.json", new RemoteDataLoadCallback(model)).start();
        }
        // Observing with this lifecycle owner delivers values only while the activity is active
        // and drops the observer when it is destroyed. remoteData is non-null at this point on
        // both paths.
        model.remoteData.observe(this, remoteData -> stickerList.setRemoteData(remoteData));

        adManager.showBanner("ad_banner_bg_sticker", findViewById(R.id.ads_container));
        // Registration subscribes onMessageEvent to PaySuccessEvent.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PaySuccessEvent event) {
        // The dialog is dismissed only when one has been assigned.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

}
