/*
 * Sorts File arguments in ascending, case-sensitive name order via String.compareTo. Other
 * argument types fail with ClassCastException.
 */
package app.backup;

import java.io.File;
import java.util.Comparator;

public class FileNameCompareSorter implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        File file1 = (File) o1;
        File file2 = (File) o2;
        return file1.getName().compareTo(file2.getName());
    }
}
