package app.crop.listener;

import com.sysafen.crop.ui.activity.ShareActivity;

public final class ShareImageLoaderRunnable implements Runnable {
    public final ShareActivity shareActivity;

    public ShareImageLoaderRunnable(ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public final void run() {
        // bitmap and imageBox are read when this runs, not when it is built, so both must be set
        // by then.
        ShareActivity activity = this.shareActivity;
        // load bitmap
        c.e.a.b.g(activity).g().B(activity.bitmap).a(c.e.a.q.i_2.u(c.e.a.m.q.k_2.a_4)).A(activity.imageBox);
    }
}
