/*
 * Adds long storage and reading; when the stored value is not a long, getLong converts it from
 * string, int, float or boolean, probed in that order. isLong tells the stored type by whether the
 * native getter throws.
 */
package jp.co.sysalia.android.pref;

import android.content.SharedPreferences;

import jp.co.sysalia.android.Logger;

public class PreferenceUtilLongSupport extends PreferenceUtilStringSupport {


    /**
     * longゲッター
     */
    public static long getLong(String key) {
        return getLong(key, 0);
    }

    /**
     * longゲッター
     */
    public static long getLong(String key, long def) {
        if (null == key || false == isReady()) {
            Logger.error(PreferenceUtil.class, "getLong", "context or key is null.");
            return def;
        }

        try {
            // An absent key yields def here without any conversion.
            return sharedPreferences.getLong(key, def);
        } catch (Exception ex) {
            // なにもしない
        }

        if (isString(key)) {
            // A non-numeric string makes parseLong throw NumberFormatException to the caller.
            return Long.parseLong(getString(key));
        }
        if (PreferenceUtil.isInt(key)) {
            return PreferenceUtil.getInt(key);
        }
        if (PreferenceUtil.isFloat(key)) {
            // Fractions are truncated toward zero, e.g. 7.8 gives 7.
            return (long) PreferenceUtil.getFloat(key);
        }
        if (PreferenceUtil.isBoolean(key)) {
            return PreferenceUtil.getBoolean(key) ? 1 : 0;
        }

        return def;
    }

    public static boolean isLong(String key) {
        if (null == key || false == isReady()) {
            Logger.error(PreferenceUtil.class, "isInt", "context or key is null.");
            return false;
        }

        try {
            // Also succeeds for an absent key, since the default is returned without a type check.
            sharedPreferences.getLong(key, 0);
            return true;
        } catch (Exception ex) {
            // なにもしない
        }

        return false;
    }

    /**
     * longセッター
     */
    public static boolean set(int key, long val) {
        // The int key becomes its decimal text, so set(7, 10L) and set("7", 10L) write the same
        // key.
        return set(String.format("%d", key), val);
    }

    /**
     * longセッター
     */
    public static boolean set(String key, long val) {
        if (null == key || false == isReady()) {
            Logger.error(PreferenceUtil.class, "set", "context or key is null.");
            return false;
        }

        SharedPreferences.Editor e = sharedPreferences.edit();
        e.putLong(key, val);
        return e.commit();
    }

}
