/*
 * Compares File objects by name with String.compareTo, giving a case-sensitive ascending order.
 * Non-File arguments throw ClassCastException.
 */
package app.backup;

import java.io.File;
import java.util.Comparator;

// 文件名升序排序
public class FileNameAscComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        File file1 = (File) o1;
        File file2 = (File) o2;
        return file1.getName().compareTo(file2.getName());
    }
};
