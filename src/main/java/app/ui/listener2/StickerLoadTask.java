/*
 * Rebuilds the sticker activity's list from the bundled sticker/sticker.json asset. Gson parses it
 * into FileSticker, and each item becomes a StickerDetail holding its resolved file and VIP flag.
 * It only changes data; StickerRefreshTask refreshes the adapter.
 */
package app.ui.listener2;

import app.backup.CommonUtils;
import app.backup.MediaUtils2;

import com.lanbenia.obdedex.data.model.FileSticker;
import com.lanbenia.obdedex.data.model.StickerDetail;
import com.lanbenia.obdedex.data.model.StickerInfo;
import com.lanbenia.obdedex.data.model.StickerItem;
import com.lanbenia.obdedex.ui.activity.StickerActivity;
import com.blankj.utilcode.util.ResourceUtils;

public final class StickerLoadTask implements Runnable {
    public final StickerActivity activity;

    public StickerLoadTask(StickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        StickerActivity activity = this.activity;
        // Cleared first, so running the task again does not duplicate entries.
        activity.stickerList.clear();
        FileSticker fileSticker = CommonUtils.getGson().fromJson(ResourceUtils.readAssets2String("sticker/sticker.json"), FileSticker.class);
        for (StickerItem stickerItem : new StickerInfo(fileSticker).getFilePathList()) {
            StickerDetail stickerDetail = new StickerDetail();
            stickerDetail.setStickerFile(MediaUtils2.getStickerFile(activity.self, stickerItem.getSticker()));
            stickerDetail.setVip(stickerItem.isVip());
            activity.stickerList.add(stickerDetail);
        }
    }
}
