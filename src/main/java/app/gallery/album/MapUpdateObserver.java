/*
 * On each change of the observed list, gives a MediaListFragment's adapter the album view model's
 * counts per URI and redraws all items. The list contents are not read.
 */
package app.gallery.album;

import android.net.Uri;

import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class MapUpdateObserver implements Observer {
    public final MediaListFragment owner;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        MediaListFragment imageListFragment = this.owner;
        List list = (List) obj;

        int flag = MediaListFragment.INIT_FLAG;
        MediaListAdapter mediaListAdapter = imageListFragment.adapter;
        HashMap<Uri, Integer> map = imageListFragment.getAlbumViewModel().getItemCounts();
        // Throws a NullPointerException before any assignment if the fragment has no adapter yet.
        Objects.requireNonNull(mediaListAdapter);
        mediaListAdapter.selectedCounts = map;
        mediaListAdapter.notifyDataSetChanged();
    }

    public MapUpdateObserver(MediaListFragment imageListFragment) {
        this.owner = imageListFragment;
    }
}
