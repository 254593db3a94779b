/*
 * Fills a media adapter with the images of the album an AlbumDetailsFragment shows, each time the
 * observed image list changes. The album's bucket id comes from the fragment's navigation args.
 * Each image in that bucket is wrapped as an image item in a new list, which replaces the
 * adapter's contents.
 */
package app.gallery.album;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import app.gallery2.MediaStoreImage;

import com.draveto.module.gallery.fragment.AlbumDetailsFragment;

import java.util.ArrayList;
import java.util.List;

public final class AlbumFilterObserver implements Observer {
    public final MediaListAdapter listAdapter;
    public final AlbumDetailsFragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ListAdapter adapter = this.listAdapter;
        AlbumDetailsFragment albumDetailsFragment = this.fragment;
        Iterable iterable = (List) obj;

        int flag = AlbumDetailsFragment.INIT_FLAG;
        ArrayList list = new ArrayList();
        // Keeps only the images of the album shown by the fragment
        for (MediaStoreImage mediaStoreImage : (Iterable<MediaStoreImage>) iterable) {
            Long bucketId = mediaStoreImage.bucketId;
            // The args are read again for each image, but the id stays the same for the whole
            // loop.
            long albumId = ((AlbumDetailsFragmentArgs) albumDetailsFragment.getArgsLazy().getValue()).getBucketId();
            // Images with no bucket id never match and are dropped.
            if (bucketId != null && bucketId.longValue() == albumId) {
                list.add(new MediaListAdapter.ListItem.ImageItem(mediaStoreImage));
            }
        }
        // If no image matches, an empty list is submitted and the adapter is cleared.
        adapter.submitList(list);
    }

    public AlbumFilterObserver(MediaListAdapter mediaListAdapter, AlbumDetailsFragment albumDetailsFragment) {
        this.listAdapter = mediaListAdapter;
        this.fragment = albumDetailsFragment;
    }
}
