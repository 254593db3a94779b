/*
 * Test screen for an OSS file store. It fetches the OSS configuration first and, only after that
 * succeeds, builds an OssFileStore from the same config manager. It then wires the upload,
 * download, delete and exists buttons to their listeners. Until success the buttons have no
 * listeners; on failure only a toast is shown.
 */
package com.lanbenia.obdedex.ui.activity;

import android.os.Bundle;

import app.oss.FileStore;
import app.oss.OssFileStore;
import app.obdedex.core.OssConfigManager;
import app.ui.listener2.DeleteFileClickListener;
import app.ui.listener2.FileExistsClickListener;
import app.ui.listener2.OssDownloadClickListener;
import app.ui.listener2.OssUploadClickListener;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.BaseActivity;
import com.lanbenia.obdedex.R;

import java.util.Objects;

public class AliyunDemoActivity extends BaseActivity {

    /**
     * Holds the fetched configuration, which the file store reads after the fetch succeeds.
     */
    public OssConfigManager netChecker;
    /**
     * Stays null until the config fetch succeeds, which is why onDestroy checks it for null.
     */
    public FileStore ossClient;

    /**
     * The OSS config fetch's callback; once it succeeds the four test buttons get their listeners,
     * which reach this screen through it.
     */
    public abstract class InitCallback implements OssConfigManager.OssConfigCallback {
        public final AliyunDemoActivity activity = AliyunDemoActivity.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aliyun_demo);

        netChecker = new OssConfigManager();
        netChecker.fetchOssConfig(new InitCallback() {
            @Override
            public void success() {
                // The store is built here rather than in onCreate, so it is created only after the
                // configuration has arrived.
                ossClient = new OssFileStore(netChecker);
                ossClient.init(self);

                findViewById(R.id.upload).setOnClickListener(new OssUploadClickListener(this));
                findViewById(R.id.download).setOnClickListener(new OssDownloadClickListener(this));
                findViewById(R.id.delete).setOnClickListener(new DeleteFileClickListener(this));
                findViewById(R.id.exists).setOnClickListener(new FileExistsClickListener(this));

                ToastUtils.showShort("初始化成功");
            }

            @Override
            public void onFailure2() {
                // On failure there is no retry, and the buttons remain without listeners.
                ToastUtils.showShort("网络异常");
            }
        });
    }

    @Override
    public void onDestroy() {
        if (ossClient != null) {
            Objects.requireNonNull(ossClient);
        }
        super.onDestroy();
    }
}
