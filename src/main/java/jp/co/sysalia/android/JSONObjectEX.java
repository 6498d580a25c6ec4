/*
 * Wraps JSONObject so bad text is logged and yields null instead of an exception: getJSONObjectEX
 * for parsing and toString(int) for printing. The public constructor still throws JSONException.
 */
package jp.co.sysalia.android;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectEX extends JSONObject {

    public JSONObjectEX(final String text) throws JSONException {
        super(text);
    }

    /**
     * Null or invalid text is logged and gives null.
     */
    public static JSONObjectEX getJSONObjectEX(final String text) {
        if( text == null ) {
            Logger.error(JSONObjectEX.class, "getJSONObjectEX", "text is null.");
            return null;
        }
        try {
            return new JSONObjectEX(text);
        } catch (final JSONException e) {
            Logger.error(JSONObjectEX.class, "getJSONObjectEX", "failed to parse '%s'.", text);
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
