/*
 * Starts the image reload for a StandardCropView. It wraps the view in a StandardCropViewCallback
 * and hands a StandardReleaseRunnable to AsyncTask's shared serial executor, so the reload runs
 * off the calling thread and the redraw is posted back.
 */
package app.crop.standard;

import android.content.Context;
import android.os.AsyncTask;

import com.draveto.module.crop.standardcrop.StandardCropView;

public final class StandardSaveStarter implements Runnable{
    public final StandardCropView view;

    public StandardSaveStarter(StandardCropView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        StandardCropView view = this.view;
        Context context = view.getContext();
        StandardCropView.StandardCropListener callback = new StandardCropViewCallback(view);

        AsyncTask.execute(new StandardReleaseRunnable(view, context, callback));
    }
}
