/*
 * Orders File arguments by name using case-sensitive String.compareTo. Any non-File argument
 * throws ClassCastException.
 */
package app.backup;

import java.io.File;
import java.util.Comparator;

public class FileNameComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        File f1 = (File) o1;
        File f2 = (File) o2;
        return f1.getName().compareTo(f2.getName());
    }
}
