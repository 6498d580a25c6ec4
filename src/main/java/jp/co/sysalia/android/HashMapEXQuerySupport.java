/*
 * Converts the map to and from two text forms: header lines joined by CRLF and an ampersand-joined
 * query string. setQuery fills the map by splitting a query string back into key and value pairs.
 */
package jp.co.sysalia.android;

import java.util.ArrayList;

public class HashMapEXQuerySupport extends HashMapEXJSONSupport {
    private static final long serialVersionUID = 1L;

    public HashMapEXQuerySupport() {
        super();
    }

    public String getHeader() {
        final ArrayList<String> join = new ArrayList<String>();
        for (final String key : getKeys()) {
            final String val = getString(key);
            join.add(String.format("%s: %s", key, val));
        }
        return ArrayUtil.join("\r\n", join);
    }

    public String getQuery() {
        return getQuery(false);
    }

    /**
     * Only values are URL-encoded when asked, while keys are written unencoded, so {a: "1", b:
     * "2"} gives a=1&b=2.
     */
    public String getQuery(final boolean urlencode) {
        final ArrayList<String> join = new ArrayList<String>();
        for (final String key : getKeys()) {
            String val = getString(key);
            if( urlencode ) {
                val = StringUtil.urlencode(val);
            }
            join.add(String.format("%s=%s", key, val));
        }
        return ArrayUtil.join("&", join);
    }

    public boolean setQuery(final String query) {
        if( StringUtil.empty(query) ) {
            return true;
        }
        // Pieces are not URL-decoded, and setQuery returns true on every path, including empty
        // input, which leaves the map unchanged.
        final String[] dataset = StringUtil.preg_split("&", query);
        if( StringUtil.empty(dataset) ) {
            return true;
        }
        for (final String data : dataset) {
            final ArrayList<String> param = new ArrayList<String>();
            // The lazy first group splits at the first '=', so "a=b=c" stores key a with value
            // b=c, and a piece with no '=', such as "flag", is stored with an empty value.
            if( !StringUtil.preg_match("^(.*?)=(.*)$", data, param) ) {
                set(data, "");
                continue;
            }
            set(param.get(1), param.get(2));
        }
        return true;
    }
}
