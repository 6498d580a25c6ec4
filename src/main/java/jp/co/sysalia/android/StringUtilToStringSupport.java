/*
 * Static overloads of toString that turn byte arrays, character sequences, files, int arrays, JSON
 * arrays, messages and plain objects into strings or string arrays. Null input gives null for the
 * byte, CharSequence and File forms, null for the JSONArray form, and "" for the Message and
 * Object forms.
 */
package jp.co.sysalia.android;

import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

// 文字列の変換サポート
public class StringUtilToStringSupport extends StringUtilRegexpSupport {

    /** バイト配列を文字列に変換します. */
    public static String toString(byte[] text) {
        // The bytes are decoded with the platform's default charset.
        return (null == text) ? null : new String(text, 0, text.length);
    }

    /** 文字列を変換します. */
    public static String toString(CharSequence cs) {
        return (null == cs) ? null : cs.toString();
    }

    /** ファイルを絶対パスの文字列に変換します. */
    public static String toString(File file) {
        return (null == file) ? null : file.getAbsolutePath();
    }

    /** ファイル配列を絶対パスの文字列配列に変換します. */
    public static String[] toString(File[] files) {
        String[] path = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            path[i] = files[i].getAbsolutePath();
        }
        return path;
    }

    /** int配列をString配列に変換します. */
    public static String[] toString(int[] vars) {
        List<String> objs = new ArrayList<String>();
        for (int v : vars) {
            // Each value is formatted in decimal, so {7, -3} gives {"7", "-3"}.
            objs.add(String.format("%d", v));
        }
        return objs.toArray(new String[0]);
    }

    /** JSONArrayを文字列配列に変換します. */
    public static String[] toString(JSONArray params) {
        if (null == params) return null;
        List<String> objs = new ArrayList<String>();
        for (int i = 0; i < params.length(); i++) {
            // An element whose read or conversion throws is logged with its index and left out, so
            // the result can be shorter than params.length().
            try      { objs.add(StringUtil.toString(params.get(i))); }
            catch ( Exception e ) { Logger.error(StringUtil.class, "toString", "failed to parse json array index '%d'.", i); }
        }
        return objs.toArray(new String[0]);
    }

    /** メッセージを文字列に変換します. */
    public static String toString(Message msg) {
        if (msg == null) return "";
        // Only a String payload is returned; any other obj, including null, gives "".
        if (msg.obj instanceof String) return (String)msg.obj;
        return "";
    }

    /** 文字列に変換します. */
    public static String toString(Object obj) {
        // A null object gives "" rather than the text "null".
        if (obj == null)                 return "";
        if (obj instanceof String)       return (String)obj;
        return obj.toString();
    }

}
