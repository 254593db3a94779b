package app.ui.listener2;

import com.lanbenia.obdedex.ui.activity.PreviewActivity;

public final class PreviewInfoListener implements c.a.a.e.h_2.b {
    public final PreviewActivity activity;

    public PreviewInfoListener(PreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Pushes editInfo into the preview view; the success flag is ignored.
     */
    @Override
    public final void a(boolean succeeded) {
        activity.previewView.setEditInfo(activity.editInfo);
    }
}
