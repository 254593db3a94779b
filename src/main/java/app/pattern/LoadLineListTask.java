/*
 * Rebuilds the line-pattern lists from the line/line.json asset. Both lists are cleared, then each
 * entry's preview file from the line asset folder and the entry itself are appended in the same
 * pass, which keeps lineFiles and lineInfos the same length and order.
 */
package app.pattern;

import app.backup.CommonUtils;
import app.backup.MediaUtils2;

import com.lanbenia.obdedex.data.model.FileLine;
import com.lanbenia.obdedex.data.model.LineInfo;

import common.util.FileUtils;

public final class LoadLineListTask implements Runnable {
    public final LinePatternFragment fragment;
    public LoadLineListTask(LinePatternFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        fragment.lineInfos.clear();
        fragment.lineFiles.clear();
        String tag = MediaUtils2.TAG;
        for (LineInfo lineInfo : CommonUtils.getGson().fromJson(FileUtils.readAssetString("line/line.json"), FileLine.class).getLineList()) {
            fragment.lineFiles.add(MediaUtils2.getAssetFile(fragment.activity, "line", lineInfo.getPreview()));
            fragment.lineInfos.add(lineInfo);
        }
    }
}
