package app.util.core;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

public class FileCopier {

    /** Copies src to dest, replacing an existing dest; false on failure. */
    public static boolean copy(File src, File dest) {
        return FileUtils.copy(src, dest);
    }
}
