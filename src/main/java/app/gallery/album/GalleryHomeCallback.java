package app.gallery.album;

import com.draveto.module.gallery.fragment.GalleryHomeFragment;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Only stores the home fragment; it declares no methods of its own.
 */
public final class GalleryHomeCallback implements TabLayoutMediator.TabConfigurationStrategy {
    public final GalleryHomeFragment fragment;

    public GalleryHomeCallback(GalleryHomeFragment galleryHomeFragment) {
        this.fragment = galleryHomeFragment;
    }
}
