/*
 * Rebuilds TapesFragment's lists from the tapes/tapes.json asset. Both lists are cleared, then for
 * each parsed entry getTapesFile is called on every listed file and then on the preview. Only the
 * preview's file is kept, appended to imageFiles alongside the entry in tapes so the positions
 * line up.
 */
package app.pattern;

import app.backup.CommonUtils;
import app.backup.MediaUtils2;

import com.lanbenia.obdedex.data.model.FileTapes;
import com.lanbenia.obdedex.data.model.TapesInfo;

import common.util.FileUtils;

public final class LoadTapesListTask implements Runnable {
    public final TapesFragment fragment;
    public LoadTapesListTask(TapesFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        fragment.tapes.clear();
        fragment.imageFiles.clear();
        String tag = MediaUtils2.TAG;
        for (TapesInfo tapesInfo : CommonUtils.getGson().fromJson(FileUtils.readAssetString("tapes/tapes.json"), FileTapes.class).getTapesList()) {
            for (String file : tapesInfo.getFiles()) {
                MediaUtils2.getTapesFile(fragment.activity, file);
            }
            fragment.imageFiles.add(MediaUtils2.getTapesFile(fragment.activity, tapesInfo.getPreview()));
            fragment.tapes.add(tapesInfo);
        }
    }
}
