/*
 * Rebuilds the background picker's data from the bundled bg/bg.json asset. Both activity lists are
 * cleared, then each background entry is walked in order. The entry's preview file is appended to
 * localFiles and the entry itself to bgList, so the two lists stay index-aligned.
 */
package app.ui.listener2;

import com.blankj.utilcode.util.ResourceUtils;

import com.lanbenia.obdedex.data.model.BgInfo;
import com.lanbenia.obdedex.data.model.FileBg;
import com.lanbenia.obdedex.ui.activity.BgActivity;

import app.backup.CommonUtils;
import app.backup.MediaUtils2;

import java.io.File;
import java.util.List;

public final class BgLoadTask implements Runnable {
    public final BgActivity activity;

    @Override
    public final void run() {
        BgActivity activity = this.activity;

        // Clearing first makes a repeated run replace the earlier results instead of appending to
        // them.
        activity.bgList.clear();
        activity.localFiles.clear();

        FileBg fileBg = CommonUtils.getGson().fromJson(ResourceUtils.readAssets2String("bg/bg.json"), FileBg.class);
        List<BgInfo> bgList = fileBg.getBgList();
        for (BgInfo bgInfo : bgList) {
            File headFile = MediaUtils2.getBgFile(activity.self, bgInfo.getHead());
            File footFile = MediaUtils2.getBgFile(activity.self, bgInfo.getFoot());
            File repeatFile = MediaUtils2.getBgFile(activity.self, bgInfo.getRepeat());

            File previewFile = MediaUtils2.getBgFile(activity.self, bgInfo.getPreview());
            activity.localFiles.add(previewFile);
            activity.bgList.add(bgInfo);
        }
    }

    public BgLoadTask(BgActivity activity) {
        this.activity = activity;
    }
}
