/*
 * Strips a path down to its base name without the last extension, and makes sure a directory
 * exists (creating missing parents) and can be written to.
 */
package miui.util;

import java.io.File;

public class FileUtils {
    public static String getName(String filename) {
        if (filename == null || filename.length() == 0) {
            return "";
        }
        int i = filename.lastIndexOf(File.separatorChar);
        if (i < 0) {
            i = -1;
        }
        int j = filename.lastIndexOf(".");
        // A dot counts only after the last separator, so "a/b.txt" gives "b" and "a.d/f" gives
        // "f"; ".rc" gives "" because its dot is at index 0.
        return j <= i ? filename.substring(i + 1) : filename.substring(i + 1, j);
    }

    public static boolean ensureDirExistAndWritable(String dirName) {
        return ensureDirExistAndWritable(new File(dirName));
    }

    public static boolean ensureDirExistAndWritable(File dir) {
        return (dir.exists() || dir.mkdirs()) && (dir.canWrite());
    }
}
