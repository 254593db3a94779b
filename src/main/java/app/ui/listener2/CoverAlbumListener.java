package app.ui.listener2;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lanbenia.obdedex.ui.activity.CoverListActivity;

/**
 * The cover screen a local picture is picked for. CoverItemClickListener.showCover opens the
 * picker with a PickResultListener; CoverImageRunnable and SaveCoverRunnable reach the screen
 * through its outer.
 */
public final class CoverAlbumListener {
    public final CoverListActivity activity;

    public CoverAlbumListener(CoverListActivity activity) {
        this.activity = activity;
    }

    /**
     * Picker result for a local-picture cover.
     */
    public abstract static class PickResultListener implements OnResultCallbackListener<LocalMedia> {
        public final CoverAlbumListener outer;

        public PickResultListener(CoverAlbumListener outer) {
            this.outer = outer;
        }
    }
}
