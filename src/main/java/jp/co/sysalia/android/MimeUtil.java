package jp.co.sysalia.android;

import android.webkit.MimeTypeMap;

import java.io.File;

public class MimeUtil {

    /**
     * Not final: reassigning it changes the fallback for every one-argument get.
     */
    public static String DEFAULT_MIME = "application/octet-stream";

    /**
     * mime typeをfileから取得します
     * @param   file File
     * @return  String
     */
    public static String get(File file) {
        return get(file, DEFAULT_MIME);
    }

    /**
     * mime typeをfileから取得します
     * @param   file File
     * @param   defaultMime String 取得できなかった場合の値
     * @return  String
     */
    public static String get(File file, String defaultMime) {
        if (file == null) {
            Logger.warn(MimeUtil.class, "getMime", "file is null.");
            return defaultMime;
        }
        return get(file.getAbsolutePath(), defaultMime);
    }

    /**
     * mime typeをfileから取得します
     * @param   file String
     * @return  String
     */
    public static String get(String file) {
        return get(file, DEFAULT_MIME);
    }

    /**
     * mime typeをfileから取得します
     * @param   file String
     * @param   defaultMime String 取得できなかった場合の値
     * @return  String
     */
    public static String get(String file, String defaultMime) {
        if (file == null) {
            Logger.warn(MimeUtil.class, "get", "file is null.");
            return defaultMime;
        }

        // Only the name's extension is used; file contents are never read.
        String extension = FileUtil.getExtension(file);
        // A null path, an empty extension or an unknown extension all return defaultMime, which
        // may itself be null.
        if (extension == null || extension.equals("")) {
            Logger.warn(MimeUtil.class, "get", "failed to get extension type from file '%s'.", file);
            return defaultMime;
        }

        // null here means the extension is not in the platform's table.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mime == null) {
            Logger.warn(MimeUtil.class, "get", "failed to get mime type from file '%s'.", file);
            return defaultMime;
        }
        Logger.trace(MimeUtil.class, "get", "mime is '%s'.", mime);
        return mime;
    }
}
