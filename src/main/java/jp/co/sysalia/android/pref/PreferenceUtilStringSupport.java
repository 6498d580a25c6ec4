/*
 * Lowest typed layer of the preference helpers: reads, writes and type-checks strings, and its
 * fallback read turns a stored int, long, float or boolean into text. Each typed class extends
 * this chain, so PreferenceUtil exposes every overload, and all reads go through the shared
 * sharedPreferences field after an isReady check.
 */
package jp.co.sysalia.android.pref;

import android.content.SharedPreferences;

import jp.co.sysalia.android.Logger;

public class PreferenceUtilStringSupport extends PreferenceUtilListenerSupport {


    /**
     * StringGetter
     */
    public static String getString(String key) {
        return getString(key, null);
    }

    /**
     * StringGetter
     */
    public static String getString(String key, String def) {
        if (null == key || false == isReady()) {
            Logger.error(PreferenceUtil.class, "getString", "context or key is null.");
            return def;
        }

        try {
            // Throws ClassCastException when the stored value is not a string, which leads into
            // the conversions below; an absent key returns def.
            return sharedPreferences.getString(key, def);
        } catch (Exception ex) {
            // なにもしない
        }

        // Numbers and booleans become their Java text form, e.g. int 42 gives "42", float 1.5f
        // gives "1.5", true gives "true".
        if (PreferenceUtil.isInt(key)) {
            return String.valueOf(PreferenceUtil.getInt(key));
        }
        if (PreferenceUtil.isLong(key)) {
            return String.valueOf(PreferenceUtil.getLong(key));
        }
        if (PreferenceUtil.isFloat(key)) {
            return String.valueOf(PreferenceUtil.getFloat(key));
        }
        if (isString(key)) {
            return String.valueOf(getString(key));
        }
        if (PreferenceUtil.isBoolean(key)) {
            return String.valueOf(PreferenceUtil.getBoolean(key));
        }

        return def;
    }

    /**
     * Stringセッター
     */
    public static boolean set(String key, String val) {
        // A null value is refused rather than stored, so it cannot clear a key; remove does that.
        if (null == key || null == val || false == isReady()) {
            Logger.error(PreferenceUtil.class, "set", "context or key is null.");
            return false;
        }

        SharedPreferences.Editor e = sharedPreferences.edit();
        e.putString(key, val);
        return e.commit();
    }

    /**
     * 文字列判定
     */
    public static boolean isString(String key) {
        if (null == key || false == isReady()) {
            Logger.error(PreferenceUtil.class, "isString", "context or key is null.");
            return false;
        }

        try {
            // Succeeds for a stored string or an absent key and throws for other types.
            sharedPreferences.getString(key, null);
            return true;
        } catch (Exception ex) {
            // なにもしない
        }

        return false;
    }

    //--------------------------------------------------------------------------------------------------------

    /**
     * Stringセッター
     */
    public static boolean set(int key, String val) {
        // The int key is written as decimal text, e.g. 7 becomes "7".
        return set(String.format("%d", key), val);
    }

    /**
     * Stringセッター
     */
    public static boolean set(String key, CharSequence val) {
        // Any CharSequence, such as a StringBuilder, is stored as its text; null stays null.
        return set(key, (null == val) ? null : val.toString());
    }

}
