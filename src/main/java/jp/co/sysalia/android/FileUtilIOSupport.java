/*
 * Copies, deletes, creates directories for, moves, reads, touches and writes files on the local
 * filesystem, each as a static helper that reports failure as false or null and logs why. The
 * String overloads build a File and hand off to the File versions, and every call goes through
 * FileUtil's static methods rather than this class. Writing is the hub: touch, the String writers
 * and the two-argument byte writers all end in write(byte[], File, boolean), which makes the
 * parent directory first, then opens, writes and closes one stream. delete clears directories by
 * recursing through its String overload.
 */
package jp.co.sysalia.android;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtilIOSupport extends FileUtilListSupport {


    /**
     * Returns false without opening anything when either path is empty or the source fails
     * FileUtil.empty; otherwise both streams are opened by path and copied in one pass.
     */
    public static boolean copy(String from, String to) {
        if (StringUtil.emptyOR(from, to)) {
            Logger.error(FileUtil.class, "copy", "from or to is empty.");
            return false;
        }
        File f = new File(from);
        if (FileUtil.empty(f)) {
            Logger.error(FileUtil.class, "copy", "from is not valid.");
            return false;
        }
        // Either stream may be null here; each is closed only when non-null, and the result rests
        // wholly on the count StreamUtil.copy returns.
        InputStream fis = StreamUtil.getFileInputStream(from);
        OutputStream fos = StreamUtil.getFileOutputStream(to);
        // Any count of 0 or more counts as success, so copying an empty source still returns true
        // (0 > -1). Both streams are closed afterwards.
        long copied = StreamUtil.copy(fis, fos);
        if (fis != null) InputStreamUtil.close(fis);
        if (fos != null) OutputStreamUtil.close(fos);
        return copied > -1;
    }


    // -----------------------------------------------------------------------
    //  Delete Files
    // -----------------------------------------------------------------------



    public static boolean delete(File file) {
        if (file == null) {
            Logger.error(FileUtil.class, "delete", "file is null.");
            return false;
        }
        String path = file.getAbsolutePath();
        // A directory's entries go first, because File.delete only removes empty directories. Each
        // child goes through the String overload, which comes back here, so nested trees are
        // cleared depth-first. A listing that fails gives null, and then no entry is removed.
        if (file.isDirectory()) {
            // file.list gives bare names, so each is joined to this directory's absolute path with
            // a slash before recursing.
            String[] files = file.list();
            for (String f : (files == null) ? new String[0] : files) {
                String fn = String.format("%s/%s", path, f);
                FileUtil.delete(fn);
            }
        }
        // Checked after the children are handled, so a directory whose entries were all removed
        // can itself be deleted below.
        if (!file.exists()) {
            Logger.trace(FileUtil.class, "delete", "'%s' is already deleted.", path);
            return true;
        }
        // From here each outcome returns true, as does the already-gone case above; only the trace
        // message tells them apart.
        if (!file.delete()) {
            Logger.trace(FileUtil.class, "delete", "failed to delete '%s'.", path);
            return true;
        }
        Logger.trace(FileUtil.class, "delete", "'%s' is deleted.", path);
        return true;
    }

    /**
     * Deletes in array order and stops at the first false, leaving later entries untouched; a null
     * array gives false.
     */
    public static boolean delete(File[] files) {
        if (files == null) {
            return false;
        }
        // delete(File) returns false only for a null argument, so a null element is what ends this
        // loop early.
        for (File file : files) {
            if (!FileUtil.delete(file)) {
                return false;
            }
        }
        return true;
    }

    public static boolean delete(String path) {
        if (path == null) {
            Logger.error(FileUtil.class, "delete", "path is null.");
            return false;
        }
        return FileUtil.delete(new File(path));
    }

    /**
     * Same early stop as the File[] overload, here at the first null path string, which
     * delete(String) rejects.
     */
    public static boolean delete(String[] paths) {
        if (paths == null) {
            return false;
        }
        for (String path : paths) {
            if (!FileUtil.delete(path)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Null counts as nothing to delete and gives true, whereas delete gives false for null.
     */
    public static boolean deleteIfExist(String path) {
        if (path == null) {
            return true;
        }
        return FileUtil.deleteIfExist(new File(path));
    }

    public static boolean deleteIfExist(File file) {
        if (file == null) {
            return true;
        }

        // A missing file counts as success; only an existing one goes on to delete.
        if (!FileUtil.isExist(file)) {
            return true;
        }
        return FileUtil.delete(file);
    }


    // -----------------------------------------------------------------------
    //  Make Directories
    // -----------------------------------------------------------------------


    /**
     * @param dir directory
     * @return boolean result
     */
    public static boolean mkdir(File dir) {
        // Creates the directory with every missing parent; an existing path gives true without
        // checking that it is a directory.
        if (dir == null) {
            Logger.trace(FileUtil.class, "mkdir", "dir is null.");
            return false;
        }
        if (dir.exists()) {
            return true;
        }
        if (!dir.mkdirs()) {
            Logger.error(FileUtil.class, "mkdir", "failed to create directory '%s'.", dir);
            return false;
        }
        return true;
    }

    /**
     * Strings that StringUtil.empty rejects give false before any File is built.
     */
    public static boolean mkdir(String directory) {
        if (StringUtil.empty(directory)) {
            return false;
        }
        return FileUtil.mkdir(new File(directory));
    }



    // -----------------------------------------------------------------------
    //  Move Files
    // -----------------------------------------------------------------------


    public static boolean mv(String from, String to) {
        // Moves with File.renameTo, so the result is renameTo's boolean and no bytes are copied
        // when the rename fails.
        if (StringUtil.emptyOR(from, to)) {
            Logger.error(FileUtil.class, "mv", "from or to is empty.");
            return false;
        }
        File f = new File(from);
        if (FileUtil.empty(f)) {
            Logger.error(FileUtil.class, "mv", "from is not valid.");
            return false;
        }

        // When the target is an existing directory the source keeps its own name inside it, e.g.
        // mv("a/x.txt", "b") renames to b/x.txt; otherwise the target names the new file itself.
        if (FileUtil.isDir(to)) {
            File dFile = new File(to);
            File t = new File(dFile, FileUtil.basename(from));
            return f.renameTo(t);
        } else {
            File dir = new File(FileUtil.dirname(to));
            File t = new File(dir, FileUtil.basename(to));
            return f.renameTo(t);
        }
    }


    // -----------------------------------------------------------------------
    //  Read Files
    // -----------------------------------------------------------------------


    public static byte[] read(File file) {
        if (file == null) {
            Logger.error(FileUtil.class, "read", "file is null.");
            return null;
        }
        return FileUtil.read(file.getAbsolutePath());
    }

    /**
     * Reads the whole file into one array by way of InputStreamUtil.read; the File overload
     * reaches this through its absolute path.
     */
    public static byte[] read(String path) {
        InputStream is = StreamUtil.getFileInputStream(path);
        return InputStreamUtil.read(is);
    }


    public static String readString(File file) {
        byte[] buffer = FileUtil.read(file);
        if (buffer == null) {
            return null;
        }
        // Decodes with the platform default charset, the same one the String writers use through
        // getBytes.
        return new String(buffer, 0, buffer.length);
    }

    public static String readString(String path) {
        byte[] buffer = FileUtil.read(path);
        if (buffer == null) {
            return null;
        }
        return new String(buffer, 0, buffer.length);
    }










    // -----------------------------------------------------------------------
    //  Touch Files
    // -----------------------------------------------------------------------



    public static boolean touch(String path) {
        // An empty buffer writes no bytes: appending to an existing file keeps its contents, while
        // a missing file is created empty along with its parent directories.
        byte[] buffer = new byte[0];
        boolean append = FileUtil.isFile(path);
        return FileUtil.write(buffer, path, append);
    }










    // -----------------------------------------------------------------------
    //  Write Files
    // -----------------------------------------------------------------------


    public static boolean write(byte[] buffer, File file) {
        return FileUtil.write(buffer, file, false);
    }

    /**
     * Null buffer or file gives false; otherwise the stream is opened in append or truncate mode,
     * written once, and closed on both success and write failure.
     */
    public static boolean write(byte[] buffer, File file, boolean append) {
        if (buffer == null || file == null) {
            Logger.error(FileUtil.class, "write", "buffer or file is null.");
            return false;
        }
        // The whole write fails when the parent directory is absent and cannot be made.
        if (!FileUtil.mkdir(FileUtil.dirname(file))) {
            Logger.trace(FileUtil.class, "write", "failed to make dir '%s'.", FileUtil.dirname(file));
            return false;
        }
        FileOutputStream fos = FileOutputStreamUtil.get(file, append);
        if (StreamUtil.empty(fos)) {
            Logger.error(FileUtil.class, "write", "failed to open write file '%s'.", file);
            return false;
        }
        if (!OutputStreamUtil.write(fos, buffer)) {
            Logger.error(FileUtil.class, "write", "failed to write buffer to file '%s'.", file);
            OutputStreamUtil.close(fos);
            return false;
        }
        OutputStreamUtil.close(fos);
        return true;
    }

    public static boolean write(byte[] buffer, String path) {
        return FileUtil.write(buffer, new File(path));
    }

    public static boolean write(byte[] buffer, String path, boolean append) {
        return FileUtil.write(buffer, new File(path), append);
    }

    /**
     * Copies the stream into the file, always truncating it first, after making the parent
     * directory.
     */
    public static boolean write(InputStream in, File file) {
        if (!FileUtil.mkdir(FileUtil.dirname(file))) {
            Logger.trace(FileUtil.class, "write", "failed to make dir '%s'.", FileUtil.dirname(file));
            return false;
        }
        OutputStream outputStream = FileOutputStreamUtil.get(file, false);
        // StreamUtil.copy signals failure with a negative count; zero bytes copied still counts as
        // success.
        if (StreamUtil.copy(in, outputStream) < 0) {
            Logger.error(FileUtil.class, "write", "failed to write buffer to file '%s'.", file);
            OutputStreamUtil.close(outputStream);
            return false;
        }
        OutputStreamUtil.close(outputStream);
        return true;
    }


    public static boolean write(InputStream in, String path) {
        return FileUtil.write(in, new File(path));
    }


    public static boolean write(String contents, File file) {
        return FileUtil.write(contents, file, false);
    }

    public static boolean write(String contents, File file, boolean append) {
        if (contents == null) {
            Logger.error(FileUtil.class, "write", "text is null.");
            return false;
        }
        // getBytes uses the platform default charset; the String-path overload below encodes the
        // same way before reaching the byte writer.
        byte[] buffer = contents.getBytes();
        return FileUtil.write(buffer, file, append);
    }

    public static boolean write(String contents, String path) {
        return FileUtil.write(contents, path, false);
    }

    public static boolean write(String contents, String path, boolean append) {
        if (contents == null) {
            Logger.error(FileUtil.class, "write", "text is null.");
            return false;
        }
        byte[] buffer = contents.getBytes();
        return FileUtil.write(buffer, path, append);
    }



}
