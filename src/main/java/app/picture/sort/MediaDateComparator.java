/*
 * Sorts local media newest first by date-added time. Swapping the operands of Long.compare
 * reverses the order, so an item added at 200 comes before one added at 100.
 */
package app.picture.sort;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.Comparator;

public final class MediaDateComparator implements Comparator {

    public static final MediaDateComparator INSTANCE = new MediaDateComparator();

    @Override
    public final int compare(Object a, Object b) {
        LocalMedia imageSelected = (LocalMedia) a;
        LocalMedia imageSelected2 = (LocalMedia) b;
        long addedTime = imageSelected.getDateAddedTime();
        long otherAddedTime = imageSelected2.getDateAddedTime();
        return Long.compare(otherAddedTime, addedTime);
    }
}
