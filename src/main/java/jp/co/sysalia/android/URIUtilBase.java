/*
 * Parses a url string into java.net.URI and returns one part of it, or resolves a reference
 * against a base. get is the shared parser, and every getter returns null (or -1 for the port)
 * when parsing fails. The caller therefore cannot tell a bad url from one that lacks the part.
 */
package jp.co.sysalia.android;

import java.net.URI;

// URIユーティリティの基底.
public class URIUtilBase {

    /** URIを生成します. A null or unparsable url is logged and gives null. */
    protected static URI get(String url) {
        if (null == url) {
            Logger.error(URIUtil.class, "get", "url is null.");
            return null;
        }
        try             { return new URI(url); }
        catch (Exception e) {
            Logger.error(URIUtil.class, "get", "failed to parse '%s'.", url);
            return null;
        }
    }

    /** URIのクエリを取得します. The query is returned as written (not decoded); null when there is none. */
    public static String getQuery(String url) {
        URI uri = get(url);
        return (null == uri) ? null : uri.getRawQuery();
    }

    /** URIのスキームを取得します. */
    public static String getScheme(String url) {
        URI uri = get(url);
        return (null == uri) ? null : uri.getScheme();
    }

    /** URIのホストを取得します. */
    public static String getHost(String url) {
        URI uri = get(url);
        // A url with no authority, such as 'mailto:x', also gives a null host, so null here does
        // not always mean a parse error.
        return (null == uri) ? null : uri.getHost();
    }

    /** URIのポートを取得します. -1 when the url names no port. */
    public static int getPort(String url) {
        URI uri = get(url);
        return (null == uri) ? -1 : uri.getPort();
    }

    /** URIのパスを取得します. The path is returned as written (not decoded). */
    public static String getPath(String url) {
        URI uri = get(url);
        return (null == uri) ? null : uri.getRawPath();
    }

    /**
     * 相対URIを解決します. RFC 3986 resolution of ref against base, so "a/b/" with "c" gives
     * "a/b/c" and "a/b" with "c" gives "a/c". Null on a null or unparsable argument.
     */
    public static String resolve(String base, String ref) {
        URI uri = get(base);
        // ref is checked here because it is parsed only inside uri.resolve.
        if (null == uri || null == ref) {
            Logger.error(URIUtil.class, "resolve", "base or ref is not valid.");
            return null;
        }
        // URI.resolve(String) parses ref itself and throws IllegalArgumentException when ref is
        // malformed; the catch turns that into null.
        try             { return uri.resolve(ref).toString(); }
        catch (Exception e) {
            Logger.error(URIUtil.class, "resolve", "failed to resolve '%s'.", ref);
            return null;
        }
    }
}
