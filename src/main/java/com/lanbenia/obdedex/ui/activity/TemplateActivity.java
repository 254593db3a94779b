/*
 * Shows a two-column grid of journal templates, led by a null entry that stands for the blank
 * template. When the get_template_from_online remote flag is on, the list comes from JSON saved in
 * preferences; otherwise it comes from the bundled temp/temp.json asset. openTemplate looks up a
 * template's file in the cache directory. If the file is there, its Uri goes straight to
 * TemplateDownloadListener; if not, a DownloadThread is started and its callback reports back to
 * that listener.
 */
package com.lanbenia.obdedex.ui.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.common.helper.StringFormatter;
import app.util.CacheUtils;
import common.util.FileUtils;
import app.remote.RemoteConfig;
import app.remotedata.DownloadThread;
import app.remotedata.DownloadProgressDialog;
import app.ui.listener2.TemplateAdapter;
import app.ui.listener2.TemplateItemClickListener;
import app.ui.listener2.TemplateDownloadListener;
import app.ui.dialog.ConfirmDialog;
import app.obdedex.core.AppUtils;
import app.backup.CommonUtils;
import app.backup.adapter.BaseAdapter2;
import app.journal.core.util.template.TemplateDownloadCallback;
import app.journal.core.util.template.TemplateHolder;

import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.PaySuccessEvent;
import com.lanbenia.obdedex.data.model.FileTemp;
import com.lanbenia.obdedex.data.model.TempInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class TemplateActivity extends BaseActivity {
    public static final String TAG = TemplateActivity.class.getSimpleName();

    public List<TempInfo> templates = new ArrayList<>();
    public BaseAdapter2<TempInfo> adapter;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);
        bindBackButton();

        //空白模板
        templates.clear();
        // Position 0 is the blank template, held as null, so adapter and click code must handle a
        // null item.
        templates.add(null);

        //预设的模板列表
        FileTemp fileTemp = null;

        //尝试读取远程模板列表
        if (RemoteConfig.getBoolean(InitApp.getContext(), "get_template_from_online")) {
            // Read only when the remote flag is on; an empty saved string leaves fileTemp null.
            String jsonStr = AppUtils.getPrefs().getString("KEY_TEMP_INDEX_JSON");
            if (!TextUtils.isEmpty(jsonStr)) {
                fileTemp = CommonUtils.getGson().fromJson(jsonStr, FileTemp.class);
            }
        }

        //读取离线预设模板.
        if (fileTemp == null) {
            // Fallback used when the flag is off, nothing was saved, or parsing gave null.
            fileTemp = CommonUtils.getGson().fromJson(FileUtils.readAssetText("temp/temp.json"), FileTemp.class);
        }

        // Appended after the null placeholder, so remote or asset templates start at position 1.
        templates.addAll(fileTemp.getTempList());

        recyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        StringFormatter.createDivider(context, R.color.transparent, 20).attachTo(recyclerView);
        TemplateAdapter adapter = new TemplateAdapter(this, self, R.layout.recycler_view_temp_list, templates);
        this.adapter = adapter;
        adapter.itemClickListener = new TemplateItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // Shows the banner for the ad_banner_temp_list slot inside the ads_container view.
        adManager.showBanner("ad_banner_temp_list", (ViewGroup) findViewById(R.id.ads_container));

        EventBus.getDefault().register(this);
    }

    /**
     * Static, so the activity is passed in explicitly. The TemplateHolder built from the template
     * supplies the fileName, url, totalLength and downloading flag used below.
     */
    public static void openTemplate(final TemplateActivity activity, final TempInfo template) {
        final TemplateHolder holder = new TemplateHolder(template);
        final Activity self = activity.self;
        TemplateDownloadListener listener = new TemplateDownloadListener(activity, template);

        //模板文件相对路径
        String relativePath = StringFormatter.newBuilder("remotedata/rd/").append(holder.fileName).toString();

        // A fileName of "a.json" resolves to remotedata/rd/a.json under the app cache.
        File file = CacheUtils.getCacheFile(self.getApplicationContext(), relativePath);

        // A cached file skips the network entirely and the listener is called at once.
        if (file.exists()) {
            listener.onResult(Uri.fromFile(file));
        } else if (!holder.downloading) {
            new DownloadThread(holder.url, file, holder.totalLength, new TemplateDownloadCallback(
                    holder, listener, self, file
            )).start();

            holder.downloading = true;
        }

        // Logged on every call, whether the file was cached, is being downloaded now, or was
        // already downloading.
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", template.getTitle());
        activity.analytics.logEvent("um_event_select_non-empty_temp", map);
    }

    public ConfirmDialog vipDialog;

    /**
     * 下载进度
     */
    public DownloadProgressDialog fileLoader;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PaySuccessEvent event) {
        if (vipDialog != null) {
            vipDialog.dismiss();
        }
    }
}
