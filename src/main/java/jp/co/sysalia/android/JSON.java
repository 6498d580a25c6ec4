/*
 * Tests whether text or an object is JSON, either by attempting an org.json parse or by an
 * instanceof check. It also pretty-prints JSON text through JSONObjectEX or JSONArrayEX. The
 * byte-array overloads decode with the platform default charset and treat null as not JSON.
 */
package jp.co.sysalia.android;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSON {
    public static boolean isJSON(final byte[] text) {
        if( text == null ) {
            return false;
        }

        return isJSON(new String(text, 0, text.length));
    }

    /**
     * Overload choice follows the static type: a String held in an Object variable comes here and
     * returns false, since only JSONObject or JSONArray instances pass.
     */
    public static boolean isJSON(final Object obj) {
        return isJSONArray(obj) || isJSONObject(obj);
    }

    public static boolean isJSON(final String text) {
        return isJSONArray(text) || isJSONObject(text);
    }

    public static boolean isJSONObject(final Object obj) {
        return obj instanceof JSONObject;
    }

    public static boolean isJSONArray(final Object obj) {
        return obj instanceof JSONArray;
    }

    public static boolean isJSONArray(final String text) {
        Object obj = null;
        // Parsing is the check itself: any exception from the constructor means the text is not a
        // JSON array.
        try {
            obj = new JSONArray(text);
        } catch (final Exception e) {
            return false;
        }
        return obj instanceof JSONArray;
    }

    public static boolean isJSONArray(final byte[] text) {
        if( text == null ) {
            return false;
        }

        return isJSONArray(new String(text, 0, text.length));
    }

    public static boolean isJSONObject(final String text) {
        Object obj = null;
        try {
            obj = new JSONObject(text);
        } catch (final Exception e) {
            return false;
        }
        return obj instanceof JSONObject;
    }

    public static boolean isJSONObject(final byte[] text) {
        if( text == null ) {
            return false;
        }

        return isJSONObject(new String(text, 0, text.length));
    }

    /**
     * Objects are tried before arrays, and the text is parsed twice, once to test and once to
     * build. Text that is neither, or a wrapper that cannot be built, gives null.
     */
    public static String toString(final String text, final int indentSpaces) {
        if( isJSONObject(text) ) {
            final JSONObjectEX j = JSONObjectEX.getJSONObjectEX(text);
            if( j == null ) {
                return null;
            }
            return j.toString(indentSpaces);
        }

        if( isJSONArray(text) ) {
            final JSONArrayEX j = JSONArrayEX.getJSONArrayEX(text);
            if( j == null ) {
                return null;
            }
            return j.toString(indentSpaces);
        }

        return null;
    }
}
