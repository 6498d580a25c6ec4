/*
 * Rewrites a URL's query string by loading it into a HashMapEX, removing or setting one key, and
 * rebuilding the URL from the original scheme, host, port and path.
 */
package jp.co.sysalia.android;

// URIユーティリティ.
public class URIUtil extends URIUtilBase {

    /** URIのクエリを削除します. */
    public static String removeQuery(String url, String key) {
        HashMapEX queries = new HashMapEX();
        queries.setQuery(getQuery(url));
        queries.remove(key);
        return build(getScheme(url), getHost(url), getPort(url), getPath(url), queries.getQuery());
    }

    /** URIのクエリを追加します. */
    public static String addQuery(String url, String key, String val) {
        HashMapEX queries = new HashMapEX();
        queries.setQuery(getQuery(url));
        // Setting a key that already exists replaces its value in the map rather than adding a
        // second entry.
        queries.set(key, val);
        return build(getScheme(url), getHost(url), getPort(url), getPath(url), queries.getQuery());
    }

    /** URIを再構築します. */
    protected static String build(String scheme, String host, int port, String path, String query) {
        return ( port < 0 ) ? StringUtil.format("%s://%s%s?%s",      scheme, host, path,       query)
                            : StringUtil.format("%s://%s:%d%s?%s",   scheme, host, port, path, query);
    }

}
