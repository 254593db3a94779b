package app.gallery.album;

import com.draveto.module.gallery.fragment.GalleryHomeFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lanbenia.obdedex.R;

/**
 * Names the tabs of the home fragment's pager: all images first, then the albums.
 */
public final class GalleryHomeCallback implements TabLayoutMediator.TabConfigurationStrategy {
    public final GalleryHomeFragment fragment;

    public GalleryHomeCallback(GalleryHomeFragment galleryHomeFragment) {
        this.fragment = galleryHomeFragment;
    }

    // The positions are those of GalleryHomeFragment.TabPagerAdapter: 0 is MediaListFragment, 1 AlbumListFragment
    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(position == 0 ? R.string.gallery_tab_all : R.string.gallery_tab_albums);
    }
}
