package app.gallery.album;

import android.net.Uri;

import com.draveto.module.gallery.fragment.AlbumDetailsFragment;

import java.util.HashMap;
import java.util.List;

/**
 * The emitted list is not read. Any change replaces the adapter's per-URI selection counts with
 * the view model's map and redraws every row.
 */
public final class AlbumMapObserver implements e.s.w {
    public final MediaListAdapter listAdapter;
    public final AlbumDetailsFragment fragment;

    @Override // e.s.w
    public final void a(Object obj) {
        MediaListAdapter mediaListAdapter = this.listAdapter;
        AlbumDetailsFragment albumDetailsFragment = this.fragment;
        List list = (List) obj;

        int flag = AlbumDetailsFragment.INIT_FLAG;
        f.q.c.j_2.e(mediaListAdapter, "$listAdapter");
        f.q.c.j_2.e(albumDetailsFragment, "this$0");
        HashMap<Uri, Integer> map = albumDetailsFragment.getViewModel().getSelectionMap();

        f.q.c.j_2.e(map, "map");
        mediaListAdapter.selectedCounts = map;
        mediaListAdapter.notifyDataSetChanged();
    }

    public AlbumMapObserver(MediaListAdapter mediaListAdapter, AlbumDetailsFragment albumDetailsFragment) {
        this.listAdapter = mediaListAdapter;
        this.fragment = albumDetailsFragment;
    }
}
