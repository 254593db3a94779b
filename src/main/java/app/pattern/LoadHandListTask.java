/*
 * Rebuilds the hand-pattern lists from the hand/hand.json asset. Both fragment lists are cleared
 * first. For each parsed entry, getHandFile is called on every listed file and then on the
 * preview. Only the preview's file is kept, and it is appended together with the entry, so the two
 * lists stay index-aligned.
 */
package app.pattern;

import app.backup.CommonUtils;
import app.backup.MediaUtils2;

import com.lanbenia.obdedex.data.model.FileHand;
import com.lanbenia.obdedex.data.model.HandInfo;

import common.util.FileUtils;

public final class LoadHandListTask implements Runnable {
    public final HandPatternFragment fragment;
    public LoadHandListTask(HandPatternFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        fragment.handInfos.clear();
        fragment.handFiles.clear();
        String tag = MediaUtils2.TAG;
        for (HandInfo handInfo : CommonUtils.getGson().fromJson(FileUtils.readAssetString("hand/hand.json"), FileHand.class).getHandList()) {
            for (String file : handInfo.getFiles()) {
                MediaUtils2.getHandFile(fragment.activity, file);
            }
            fragment.handFiles.add(MediaUtils2.getHandFile(fragment.activity, handInfo.getPreview()));
            fragment.handInfos.add(handInfo);
        }
    }
}
