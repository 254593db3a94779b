package app.gallery.album;

import android.net.Uri;

import f.q.c.j_2;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * The emitted list is not read. Each change copies the selection map onto the fragment's adapter
 * and redraws every row.
 */
public final class MapUpdateObserver implements e.s.w {
    public final ImageListFragment owner;

    @Override // e.s.w
    public final void a(Object obj) {
        ImageListFragment imageListFragment = this.owner;
        List list = (List) obj;

        int flag = ImageListFragment.INIT_FLAG;
        j_2.e(imageListFragment, "this$0");
        MediaListAdapter mediaListAdapter = imageListFragment.listAdapter;
        HashMap<Uri, Integer> map = imageListFragment.getViewModel().getSelectionMap();
        // Fails at once with a NullPointerException if the fragment has no adapter.
        Objects.requireNonNull(mediaListAdapter);
        j_2.e(map, "map");
        mediaListAdapter.selectedCounts = map;
        mediaListAdapter.notifyDataSetChanged();
    }

    public MapUpdateObserver(ImageListFragment imageListFragment) {
        this.owner = imageListFragment;
    }
}
