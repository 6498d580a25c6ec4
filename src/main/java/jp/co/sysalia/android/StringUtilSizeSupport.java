package jp.co.sysalia.android;

// サイズの変換サポート
public class StringUtilSizeSupport extends StringUtilEqualsSupport {

    /** サイズのフォーマット化. */
    public static String toSize(long size) {
        // GB
        if (size > (1024 * 1024 * 1024)) return StringUtil.format("%.2f GB", ((float)size) / (1024 * 1024 * 1024));
        // MB
        if (size > (1024 * 1024))        return StringUtil.format("%.2f MB", ((float)size) / (1024 * 1024));
        // KB
        if (size > 1024)                 return StringUtil.format("%.2f KB", ((float)size) / 1024);
        // Bytes
        return StringUtil.format("%d bytes", size);
    }

}
