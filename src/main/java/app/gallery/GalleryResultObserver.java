/*
 * Finishes the gallery activity with its selected URIs once an observed list grows to the
 * activity's selection limit. The list only decides when to finish; the URIs handed back are read
 * from the activity's view model, not from the list.
 */
package app.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.draveto.module.gallery.GalleryActivity;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

public final class GalleryResultObserver implements Observer {
    public final GalleryActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        GalleryActivity galleryActivity = this.activity;
        List list = (List) obj;
        int flag = GalleryActivity.INIT_FLAG;
        // Returns the selection as soon as the limit is reached, unless another mode was requested
        if (list.size() >= galleryActivity.maxSelectCount) {
            ArrayList<Uri> selectedUris = galleryActivity.getViewModel().getSelectedUris();
            Bundle extras = galleryActivity.getIntent().getExtras();
            // A missing extras bundle counts as mode 0, so an intent without extras also returns
            // the selection.
            if ((extras == null ? 0 : extras.getInt("extra_mode", 0)) == 0) {
                // -1 is Activity.RESULT_OK, and the URIs go back under "extra_data".
                galleryActivity.setResult(-1, new Intent().putParcelableArrayListExtra("extra_data", selectedUris));
                galleryActivity.finish();
            }
        }
    }

    public GalleryResultObserver(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }
}
