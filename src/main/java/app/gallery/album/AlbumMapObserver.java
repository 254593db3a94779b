/*
 * On each change of the observed list, gives the media adapter of an AlbumDetailsFragment the
 * gallery view model's counts per URI and redraws every item. The list value itself is not read.
 */
package app.gallery.album;

import android.net.Uri;

import androidx.lifecycle.Observer;

import com.draveto.module.gallery.fragment.AlbumDetailsFragment;

import java.util.HashMap;
import java.util.List;

public final class AlbumMapObserver implements Observer {
    public final MediaListAdapter listAdapter;
    public final AlbumDetailsFragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        MediaListAdapter mediaListAdapter = this.listAdapter;
        AlbumDetailsFragment albumDetailsFragment = this.fragment;
        List list = (List) obj;

        int flag = AlbumDetailsFragment.INIT_FLAG;
        HashMap<Uri, Integer> map = albumDetailsFragment.getGalleryViewModel().getItemCounts();

        mediaListAdapter.selectedCounts = map;
        // Every item is redrawn because any item's count may have changed.
        mediaListAdapter.notifyDataSetChanged();
    }

    public AlbumMapObserver(MediaListAdapter mediaListAdapter, AlbumDetailsFragment albumDetailsFragment) {
        this.listAdapter = mediaListAdapter;
        this.fragment = albumDetailsFragment;
    }
}
