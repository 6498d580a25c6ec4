/*
 * Collects string helpers on top of the StringUtilSizeSupport chain: formatting, byte conversion,
 * clamped substrings and UTF-8 URL encoding. Each helper logs and returns null instead of throwing
 * when given null or bad input. The one exception is stringAt, which returns an empty string.
 */
package jp.co.sysalia.android;

import java.net.URLEncoder;

/**
 * 文字列のユーティリティです.
 */
public class StringUtil extends StringUtilSizeSupport {

    /** String.format と同じです. A null format or a bad one is logged and gives null. */
    public static String format(String format, Object... args) {
        if (format == null) {
            Logger.error(StringUtil.class, "format", "format is null.");
            return null;
        }
        try {
            // Any exception from String.format, such as a '%s' with no argument, is caught and
            // becomes null.
            return String.format(format, args);
        } catch (Exception e) {
            Logger.error(StringUtil.class, "format", "failed to format '%s'.", format);
            return null;
        }
    }

    /** バイト配列を文字列に変換します. Null gives null. */
    public static String get(byte[] bytes) {
        return StringUtil.toString(bytes);
    }

    /** start 以降の文字列を返します. */
    public static String substr(String str, int start) {
        if (str == null) {
            Logger.error(StringUtil.class, "substr", "str is null.");
            return null;
        }
        // Passes the whole string length as the count, which the three-argument form clamps to the
        // string's end.
        return substr(str, start, str.length());
    }

    /**
     * start から length 文字を返します. Both ends are clamped to the string, so a start past the
     * end or a length of 0 or less gives "".
     */
    public static String substr(String str, int start, int length) {
        if (str == null) {
            Logger.error(StringUtil.class, "substr", "str is null.");
            return null;
        }
        // begin is clamped to 0..length, and end adds length as a long so a count like
        // Integer.MAX_VALUE cannot overflow; 'abcdef' with start 4 and length 10 gives begin 4,
        // end 6, so 'ef'.
        int begin = Math.min(Math.max(start, 0), str.length());
        int end = (length <= 0) ? begin : (int)Math.min((long)begin + length, str.length());
        return str.substring(begin, end);
    }

    /** index 番目の1文字を返します. An index outside the string gives "". */
    public static String stringAt(String str, int index) {
        if (str == null || index < 0 || index >= str.length()) {
            return "";
        }
        return str.substring(index, index + 1);
    }

    /** UTF-8 でURLエンコードします. */
    public static String urlencode(String str) {
        if (str == null) {
            Logger.error(StringUtil.class, "urlencode", "str is null.");
            return null;
        }
        try {
            // URLEncoder writes a space as '+', not '%20', so 'a b' becomes 'a+b'.
            return URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            Logger.error(StringUtil.class, "urlencode", "failed to encode '%s'.", str);
            return null;
        }
    }
}
