/*
 * Loads the share screen's bitmap field into its image box through Glide. The request uses
 * DiskCacheStrategy.ALL, and the load is tied to the activity, so it follows the activity's
 * lifecycle.
 */
package app.crop.listener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sysafen.crop.ui.activity.ShareActivity;

public final class ShareImageLoaderRunnable implements Runnable {
    public final ShareActivity shareActivity;

    public ShareImageLoaderRunnable(ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public final void run() {
        ShareActivity activity = this.shareActivity;
        // load bitmap
        Glide.with(activity).asDrawable().load(activity.bitmap).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(activity.imageBox);
    }
}
