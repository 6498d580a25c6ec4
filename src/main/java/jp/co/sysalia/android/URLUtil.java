/*
 * Creates and opens URLs, returning null instead of throwing on any failure.
 */
package jp.co.sysalia.android;

import java.net.HttpURLConnection;
import java.net.URL;

// URL ユーティリティ.
public class URLUtil {

    /** URL オブジェクトを生成します. */
    public static URL get(String url) {
        try             { return new URL(url); }
        catch (Exception e) { return null; }
    }

    /** URLに接続します. */
    public static HttpURLConnection openConnection(String url) {
        // If get returns null, the overload below throws on the null URL, catches the exception
        // and returns null.
        return openConnection(get(url));
    }

    /** URLに接続します. */
    public static HttpURLConnection openConnection(URL url) {
        // A URL whose connection is not an HttpURLConnection fails the cast and also yields null.
        try             { return (HttpURLConnection)url.openConnection(); }
        catch (Exception e) { return null; }
    }
    
}
