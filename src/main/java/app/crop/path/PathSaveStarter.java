/*
 * Starts the image reload for a PathCropView. It wraps the view in a PathCropViewCallback and
 * hands a PathReleaseRunnable to AsyncTask's shared serial executor, so the reload runs off the
 * calling thread and the redraw is posted back to the view.
 */
package app.crop.path;

import android.content.Context;
import android.os.AsyncTask;

import com.draveto.module.crop.pathcrop.PathCropView;

public final class PathSaveStarter implements Runnable{
    public final PathCropView view;

    public PathSaveStarter(PathCropView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        PathCropView view = this.view;

        Context context = view.getContext();
        PathCropView.PathCropCallback callback = new PathCropViewCallback(view);

        // 创建PathReleaseRunnable
        // 通过 AsyncTask 保证异步
        AsyncTask.execute(new PathReleaseRunnable(view, context, callback));
    }
}
