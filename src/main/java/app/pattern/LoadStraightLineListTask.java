/*
 * Rebuilds StraightLineFragment's lists from the straight/straight.json asset. After both lists
 * are cleared, each parsed entry adds its preview file from the straight asset folder to
 * imageFiles and adds itself to straightLines in the same iteration. Index i in one list therefore
 * matches index i in the other.
 */
package app.pattern;

import app.backup.CommonUtils;
import app.backup.MediaUtils2;

import com.lanbenia.obdedex.data.model.FileStraightLine;
import com.lanbenia.obdedex.data.model.StraightLineInfo;

import common.util.FileUtils;

public final class LoadStraightLineListTask implements Runnable {
    public final StraightLineFragment fragment;
    public LoadStraightLineListTask(StraightLineFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        fragment.straightLines.clear();
        fragment.imageFiles.clear();
        String tag = MediaUtils2.TAG;
        for (StraightLineInfo lineInfo : CommonUtils.getGson().fromJson(FileUtils.readAssetString("straight/straight.json"), FileStraightLine.class)
                .getLineList()) {
            fragment.imageFiles.add(MediaUtils2.getAssetFile(fragment.activity, "straight", lineInfo.getPreview()));
            fragment.straightLines.add(lineInfo);
        }
    }
}
