package app.ui.listener2;

import android.graphics.Bitmap;

import c.d.a.a;

import com.lanbenia.obdedex.ui.activity.PreviewActivity;
import com.umeng.umzid.R;

public final /* synthetic */ class PreviewShareRunnable implements Runnable {
    public final /* synthetic */ PreviewActivity previewActivity;

    public /* synthetic */ PreviewShareRunnable(PreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
    }

    @Override
    public final void run() {
        PreviewActivity previewActivity = this.previewActivity;
        // The file is built only while imageFile is null, so later runs reuse it even if the
        // preview changes.
        if (previewActivity.imageFile == null) {
            previewActivity.imageFile = a.G(a.n(previewActivity.accounts.getPreview()), previewActivity.getString(R.string.app_name), Bitmap.CompressFormat.JPEG);
        }
    }
}
