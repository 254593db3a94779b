package app.gallery.album;

import android.net.Uri;

import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * The emitted list is not read. Each change copies the selection map onto the fragment's adapter
 * and redraws every row.
 */
public final class MapUpdateObserver implements Observer {
    public final ImageListFragment owner;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ImageListFragment imageListFragment = this.owner;
        List list = (List) obj;

        int flag = ImageListFragment.INIT_FLAG;
        MediaListAdapter mediaListAdapter = imageListFragment.listAdapter;
        HashMap<Uri, Integer> map = imageListFragment.getViewModel().getSelectionMap();
        // Fails at once with a NullPointerException if the fragment has no adapter.
        Objects.requireNonNull(mediaListAdapter);
        mediaListAdapter.selectedCounts = map;
        mediaListAdapter.notifyDataSetChanged();
    }

    public MapUpdateObserver(ImageListFragment imageListFragment) {
        this.owner = imageListFragment;
    }
}
