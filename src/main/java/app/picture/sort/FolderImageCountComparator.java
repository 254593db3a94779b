/*
 * Orders media folders by image count, largest first. The swapped arguments to Integer.compare put
 * a folder with 12 images before one with 3.
 */
package app.picture.sort;

import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.Comparator;

public final class FolderImageCountComparator implements Comparator {

    public static final FolderImageCountComparator INSTANCE = new FolderImageCountComparator();

    @Override
    public final int compare(Object a, Object b) {
        LocalMediaFolder folder = (LocalMediaFolder) a;
        LocalMediaFolder otherFolder = (LocalMediaFolder) b;
        // If either folder's data list is null, the pair compares equal and the sort decides their
        // order.
        if (folder.getData() == null || otherFolder.getData() == null) {
            return 0;
        }
        int number = folder.getImageNum();
        int number2 = otherFolder.getImageNum();
        return Integer.compare(number2, number);
    }
}
