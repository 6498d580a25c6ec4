/*
 * Wraps JSONArray so bad text is logged and yields null instead of an exception: getJSONArrayEX
 * for parsing and toString(int) for printing. The public constructor still throws JSONException.
 */
package jp.co.sysalia.android;

import org.json.JSONException;
import org.json.JSONArray;

public class JSONArrayEX extends JSONArray {

    public JSONArrayEX(final String text) throws JSONException {
        super(text);
    }

    /**
     * Null or invalid text is logged and gives null.
     */
    public static JSONArrayEX getJSONArrayEX(final String text) {
        if( text == null ) {
            Logger.error(JSONArrayEX.class, "getJSONArrayEX", "text is null.");
            return null;
        }
        try {
            return new JSONArrayEX(text);
        } catch (final JSONException e) {
            Logger.error(JSONArrayEX.class, "getJSONArrayEX", "failed to parse '%s'.", text);
            return null;
        }
    }

    /**
     * Pretty-prints with indentSpaces spaces per level; a failure gives null.
     */
    @Override
    public String toString(final int indentSpaces) {
        try {
            // The checked JSONException is caught here, so callers of this override need no try
            // block.
            return super.toString(indentSpaces);
        } catch (final JSONException e) {
            Logger.error(this, "toString", "failed to print json.");
            return null;
        }
    }
}
