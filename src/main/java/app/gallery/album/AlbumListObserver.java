/*
 * Builds the album list from the observed images: one album item for each distinct bucket id, in
 * the order that bucket first appears, submitted to the album adapter. A map from bucket id to
 * album lets later images of the same bucket raise that album's count instead of adding an item.
 */
package app.gallery.album;

import app.gallery2.MediaStoreAlbum;
import app.gallery2.MediaStoreImage;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class AlbumListObserver implements Observer {
    public final AlbumListAdapter listAdapter;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        AlbumListAdapter albumListAdapter = this.listAdapter;
        Iterable iterable = (List) obj;

        int flag = AlbumListFragment.INIT_FLAG;
        ArrayList list = new ArrayList();
        HashMap hashMap = new HashMap();
        // Groups the images by bucket, counting the images of each album
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            MediaStoreImage mediaStoreImage = (MediaStoreImage) iterator.next();
            Long bucketId = mediaStoreImage.bucketId;
            String bucketName = mediaStoreImage.bucketName;
            // Images with no bucket id or no bucket name are skipped and counted in no album.
            if (!(bucketId == null || bucketName == null)) {
                if (!hashMap.containsKey(bucketId)) {
                    // The first image seen for a bucket supplies the album's name and cover URI,
                    // and the count starts at 1.
                    MediaStoreAlbum mediaStoreAlbum = new MediaStoreAlbum(bucketId, bucketName, mediaStoreImage.uri, 1);
                    list.add(new AlbumListAdapter.ListItem.AlbumItem(bucketId.longValue(), mediaStoreAlbum));
                    hashMap.put(bucketId, mediaStoreAlbum);
                } else {
                    MediaStoreAlbum existingAlbum = (MediaStoreAlbum) hashMap.get(mediaStoreImage.bucketId);
                    if (existingAlbum != null) {
                        // This changes the album object that is already in the list, so the
                        // submitted item carries the final count; for example, three images in one
                        // bucket give a single item with count 3.
                        existingAlbum.count++;
                    }
                }
            }
        }
        albumListAdapter.submitList(list);
    }

    public AlbumListObserver(AlbumListAdapter albumListAdapter) {
        this.listAdapter = albumListAdapter;
    }
}
