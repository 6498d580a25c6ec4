/*
 * Saves an Android Bitmap to a file as JPEG or PNG. Every overload funnels into execute, which
 * compresses the whole image into an in-memory byte array and then hands it to FileUtil.write,
 * replacing any existing file and creating its parent directories.
 */
package jp.co.sysalia.android;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class FileUtilImageSupport extends FileUtilIOSupport {

    /**
     * A null bitmap, a null file or a failed compress each give false before any file is opened.
     */
    protected static boolean execute(Bitmap bmp, File file, Bitmap.CompressFormat format, int quality) {
        if (bmp == null) {
            Logger.error(FileUtil.class, "execute", "bitmap is null.");
            return false;
        }
        if (file == null) {
            Logger.error(FileUtil.class, "execute", "file is null.");
            return false;
        }

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        if (!bmp.compress(format, quality, os)) {
            Logger.error(FileUtil.class, "execute", "failed to compress.");
            return false;
        }
        return FileUtil.write(os.toByteArray(), file);
    }


    // -----------------------------------------------------------------------
    //  JPEG
    // -----------------------------------------------------------------------


    public static boolean jpg(Bitmap bmp, File file) {
        // Quality 100 is the highest JPEG setting; PNG is lossless, so the same value passed by
        // png does not change its output.
        return FileUtil.execute(bmp, file, Bitmap.CompressFormat.JPEG, 100);
    }

    public static boolean jpg(Bitmap bmp, File file, int quality) {
        return FileUtil.execute(bmp, file, Bitmap.CompressFormat.JPEG, quality);
    }

    public static boolean jpg(Bitmap bmp, String path) {
        File file = new File(path);
        return FileUtil.jpg(bmp, file);
    }

    /**
     * Unlike the other jpg overloads, the format is passed through as given, so this can write any
     * format Bitmap.compress supports.
     */
    public static boolean jpg(Bitmap bmp, String path, Bitmap.CompressFormat format, int quality) {
        File file = new File(path);
        return FileUtil.execute(bmp, file, format, quality);
    }

    public static boolean jpg(Bitmap bmp, String path, int quality) {
        File file = new File(path);
        return FileUtil.jpg(bmp, file, quality);
    }






    // -----------------------------------------------------------------------
    //  PNG
    // -----------------------------------------------------------------------


    public static boolean png(Bitmap bmp, File file) {
        return FileUtil.execute(bmp, file, Bitmap.CompressFormat.PNG, 100);
    }


    public static boolean png(Bitmap bmp, String path) {
        File file = new File(path);
        return FileUtil.png(bmp, file);
    }



}
