/*
 * A Runnable that builds a PhotoFrameRefresher from the view, its context and an adapter around
 * the same view. It hands the refresher to AsyncTask's shared executor, so bitmap decoding runs
 * off the calling thread.
 */
package app.photoframe;

import android.content.Context;
import android.os.AsyncTask;

import com.draveto.module.photoframe.PhotoFrameView;

public final class PhotoFrameRefreshTask implements Runnable {

    public final PhotoFrameView view;

    public PhotoFrameRefreshTask(PhotoFrameView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        PhotoFrameView view = this.view;
        Context c = view.getContext();
        PhotoFrameRefresher refresher =
                new PhotoFrameRefresher(view, c, new PhotoFrameCallbackAdapter(view));
        AsyncTask.execute(refresher);
    }
}
