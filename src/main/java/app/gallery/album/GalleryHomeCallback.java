package app.gallery.album;

import com.draveto.module.gallery.fragment.GalleryHomeFragment;

/**
 * Only stores the home fragment; it declares no methods of its own.
 */
public final class GalleryHomeCallback implements c.h.a.a.x.d_2.b {
    public final GalleryHomeFragment fragment;

    public GalleryHomeCallback(GalleryHomeFragment galleryHomeFragment) {
        this.fragment = galleryHomeFragment;
    }
}
