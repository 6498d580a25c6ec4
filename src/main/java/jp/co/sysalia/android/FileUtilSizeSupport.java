/*
 * Reports a regular file's length in bytes, kilobytes or megabytes, stepping by 1024; the KB and
 * MB forms divide the byte count from sizeB and truncate.
 */
package jp.co.sysalia.android;

import java.io.File;

public class FileUtilSizeSupport extends FileUtilStatSupport {


    /**
     * Directories and missing paths give -1, not 0.
     */
    public static long sizeB(File file) {
        if (file == null) {
            Logger.error(FileUtil.class, "sizeB", "file is null.");
            return -1;
        }
        if (!FileUtil.isFile(file)) {
            Logger.error(FileUtil.class, "sizeB", "file '%s' is not exist.", file.getAbsolutePath());
            return -1;
        }
        return file.length();
    }

    /**
     * A null path gives 0 here, not the -1 the File overload returns.
     */
    public static long sizeB(String path) {
        if (path == null) {
            Logger.error(FileUtil.class, "sizeB", "path is null.");
            return 0;
        }
        return FileUtil.sizeB(new File(path));
    }

    public static int sizeKB(File file) {
        long b = FileUtil.sizeB(file);
        // Integer division truncates, so 1536 bytes gives 1, and a -1 from sizeB also becomes 0.
        return (int)(b / 1024);
    }

    public static int sizeKB(String path) {
        if (path == null) {
            Logger.error(FileUtil.class, "sizeKB", "path is null.");
            return 0;
        }
        return FileUtil.sizeKB(new File(path));
    }

    public static int sizeMB(File file) {
        long b = FileUtil.sizeB(file);
        return (int)(b / 1024 / 1024);
    }

    public static int sizeMB(String path) {
        if (path == null) {
            Logger.error(FileUtil.class, "sizeMB", "path is null.");
            return 0;
        }
        return FileUtil.sizeMB(new File(path));
    }





}
