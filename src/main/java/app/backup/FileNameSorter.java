/*
 * Orders File objects by name, ascending and case-sensitive, using String.compareTo. Other types
 * throw ClassCastException.
 */
package app.backup;

import java.io.File;
import java.util.Comparator;

public class FileNameSorter implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        File file1 = (File) o1;
        File file2 = (File) o2;
        return file1.getName().compareTo(file2.getName());
    }
}
