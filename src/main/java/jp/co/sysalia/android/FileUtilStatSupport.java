/*
 * Answers yes/no questions about a path: whether it is a directory, a regular file, empty,
 * present, readable, writable, or older than a given age. Each File method gives a fixed answer
 * for null instead of throwing, and the String overloads wrap the path in a File. The expiry check
 * builds on the others, requiring an existing readable file and comparing its modification time
 * with the current clock.
 */
package jp.co.sysalia.android;

import java.io.File;

public class FileUtilStatSupport {


    public static boolean isDir(File dir) {
        if (dir == null) {
            return false;
        }
        return dir.isDirectory();
    }

    public static boolean isDir(String dir) {
        if (dir == null) {
            Logger.error(FileUtil.class, "isDir", "dir is null.");
            return false;
        }
        return FileUtil.isDir(new File(dir));
    }


    /**
     * Null counts as empty; File.length also gives 0 for a missing file, so a nonexistent path is
     * reported as empty too.
     */
    public static boolean isEmpty(File file) {
        if (file == null) {
            return true;
        }
        return file.length() == 0;
    }

    /**
     * A null path reaches new File, which throws NullPointerException, whereas isDir(String)
     * checks for null first.
     */
    public static boolean isEmpty(String path) {
        return FileUtil.isEmpty(new File(path));
    }

    public static boolean isExist(File file) {
        if (file == null) {
            return false;
        }
        return file.exists();
    }

    public static boolean isExist(String path) {
        return FileUtil.isExist(new File(path));
    }


    /**
     * e.g. an expire of 60 is passed on as 60000.
     */
    public static boolean isExpired(File file, long expire) {
        // 秒をミリ秒に直す。
        expire = expire * 1000;
        return FileUtil.isExpiredMillis(file, expire);
    }

    public static boolean isExpired(String path, long expire) {
        return FileUtil.isExpired(new File(path), expire);
    }

    /**
     * 期限切れの有無
     *
     * ミリ秒指定
     *
     * @param file file
     * @param expireMillis 期限 (ミリ秒)
     * @return boolean
     */
    public static boolean isExpiredMillis(File file, long expireMillis) {
        // Every case where the age cannot be judged, from null through an unreadable file to a
        // missing timestamp, returns true.
        if (file == null) {
            Logger.error(FileUtil.class, "isExpiredMillis", "file is null.");
            return true;
        }
        String path = file.getAbsolutePath();

        // 値がマイナスの場合には期限切れとする。
        if (expireMillis < 0) {
            return true;
        }
        if (!FileUtil.isFile(path)) {
            Logger.trace(FileUtil.class, "isExpiredMillis", "file not exist.");
            return true;
        }
        if (!FileUtil.isReadable(path)) {
            Logger.notice(FileUtil.class, "isExpiredMillis", "file not readable.");
            return true;
        }
        // getLastModified reports failure as a negative value, checked next.
        long lastmod = FileUtil.getLastModified(path);
        if (lastmod < 0) {
            Logger.error(FileUtil.class, "isExpiredMillis", String.format("'%s' failed to get last modified.", path));
            return true;
        }

        long now = DateUtil.unixtimeMillis();
        // The test is strictly greater: with expireMillis 60000, a file modified exactly 60000 ms
        // ago is not expired and one modified 60001 ms ago is. A modification time in the future
        // gives a negative age and so is never expired.
        long time_passed = now - lastmod;
        Logger.trace(FileUtil.class, "isExpiredMillis", String.format("'%s' is '%d' sec(s) elapsed.", path, time_passed / 1000));
        if (time_passed > expireMillis) {
            Logger.trace(FileUtil.class, "isExpiredMillis", String.format("'%s' is expired", path));
            return true;
        }
        Logger.trace(FileUtil.class, "isExpiredMillis", String.format("'%s' is not expired", path));
        return false;
    }

    public static boolean isExpiredMillis(String path, long expireMillis) {
        return FileUtil.isExpiredMillis(new File(path), expireMillis);
    }



    public static boolean isFile(File file) {
        if (file == null) {
            return false;
        }
        return file.isFile();
    }

    public static boolean isFile(String path) {
        return FileUtil.isFile(new File(path));
    }

    public static boolean isReadable(File file) {
        if (file == null) {
            return false;
        }
        return file.canRead();
    }

    public static boolean isReadable(String path) {
        return FileUtil.isReadable(new File(path));
    }

    public static boolean isWriteable(File file) {
        if (file == null) {
            return false;
        }
        return file.canWrite();
    }

    /**
     * Only this String overload guards against empty paths; the other String overloads pass any
     * string to new File.
     */
    public static boolean isWriteable(String path) {
        if (StringUtil.empty(path)) {
            return false;
        }
        return FileUtil.isWriteable(new File(path));
    }



}
