/*
 * Rebuilds a MediaListFragment's item list from the observed images: a date header before each run
 * of same-day images, each image as an image item, and one camera item. The fragment's own items
 * list is rewritten in place. A copy of it is then submitted to the adapter with a
 * ScrollToTopRunnable, which runs once the list is applied.
 */
package app.gallery.album;

import app.gallery2.MediaStoreImage;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class DateGroupObserver implements Observer {
    public final MediaListFragment owner;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        MediaListFragment imageListFragment = this.owner;
        List list = (List) obj;

        int flag = MediaListFragment.INIT_FLAG;
        imageListFragment.items.clear();
        Locale locale = Locale.US;
        // The US locale keeps the formatted digits the same whatever the device locale is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
        // The pattern can never produce "unknown", so the first image always opens a header.
        String lastDate = "unknown";
        // A date header starts each day; the camera item goes after the first header
        Iterator it = list.iterator();
        while (it.hasNext()) {
            MediaStoreImage mediaStoreImage = (MediaStoreImage) it.next();
            String newDate = simpleDateFormat.format(mediaStoreImage.dateAdded);
            // A header is added only when the day differs from the previous image's day, so one
            // header per day needs the images in date order; a day that appears again later gets a
            // second header.
            if (!newDate.equals(lastDate)) {
                MediaListAdapter.ListItem.DateItem dateItem = new MediaListAdapter.ListItem.DateItem(newDate);
                imageListFragment.items.add(dateItem);
                lastDate = newDate;
            }
            imageListFragment.items.add(new MediaListAdapter.ListItem.ImageItem(mediaStoreImage));
        }
        if (!list.isEmpty()) {
            // Index 1 puts the camera right after the first date header, so [header, image, image]
            // becomes [header, camera, image, image].
            imageListFragment.items.add(1, new MediaListAdapter.ListItem.CameraItem());
        } else {
            // With no images, the camera is the only item.
            imageListFragment.items.add(0, new MediaListAdapter.ListItem.CameraItem());
        }
        ArrayList arrayList = new ArrayList();
        // A separate copy is submitted so that the next rebuild, which clears the fragment's list,
        // does not change the list the adapter holds.
        arrayList.addAll(imageListFragment.items);
        ListAdapter adapter = imageListFragment.adapter;
        ScrollToTopRunnable scrollToTopRunnable = new ScrollToTopRunnable(arrayList, imageListFragment);
        adapter.submitList(arrayList, scrollToTopRunnable);
    }

    public DateGroupObserver(MediaListFragment imageListFragment) {
        this.owner = imageListFragment;
    }
}
