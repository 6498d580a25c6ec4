/*
 * Adds boolean storage and reading, where getBoolean turns a value stored under another type into
 * a boolean instead of failing: the native getter, which throws on a type mismatch, is tried
 * first, then the stored type is probed as string, int, long, float.
 */
package jp.co.sysalia.android.pref;

import android.content.SharedPreferences;

import jp.co.sysalia.android.Logger;

public class PreferenceUtilBooleanSupport extends PreferenceUtilFloatSupport {


    /**
     * booleanセッター
     */
    public static boolean set(int key, boolean val) {
        return set(String.format("%d", key), val);
    }

    /**
     * booleanセッター
     */
    public static boolean set(String key, boolean val) {
        if (null == key || false == isReady()) {
            Logger.error(PreferenceUtil.class, "setBoolean", "context or key is null.");
            return false;
        }

        SharedPreferences.Editor e = sharedPreferences.edit();
        e.putBoolean(key, val);
        return e.commit();
    }

    /**
     * booleanゲッター
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * booleanゲッター
     */
    public static boolean getBoolean(String key, boolean def) {
        if (null == key || false == isReady()) {
            Logger.error(PreferenceUtil.class, "getBoolean", "context or key is null.");
            return def;
        }

        // Absent keys return def before any conversion is tried.
        if (false == PreferenceUtil.has(key)) {
            return def;
        }

        try {
            return sharedPreferences.getBoolean(key, def);
        } catch (Exception ex) {
            // なにもしない
        }

        if (isString(key)) {
            // Only the text "true", ignoring case, gives true; any other string gives false.
            return Boolean.parseBoolean(getString(key));
        }
        if (isInt(key)) {
            // Numbers give true when nonzero, e.g. int 2 gives true, float 0.0 gives false.
            return (0 != getInt(key));
        }
        if (isLong(key)) {
            return (0 != getLong(key));
        }
        if (isFloat(key)) {
            return (0 != getFloat(key));
        }

        return def;
    }

    public static boolean isBoolean(String key) {
        if (null == key || false == isReady()) {
            Logger.error(PreferenceUtil.class, "isBoolean", "context or key is null.");
            return false;
        }

        // Succeeds for a stored boolean and for an absent key, and throws for any other stored
        // type, so true can also mean unset.
        try {
            sharedPreferences.getBoolean(key, false);
            return true;
        } catch (Exception ex) {
            // なにもしない
        }

        return false;
    }

}
