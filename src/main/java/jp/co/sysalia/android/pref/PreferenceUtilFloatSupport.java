/*
 * Adds float storage and reading; when the stored value is not a float, getFloat converts it from
 * string, int, long or boolean, probed in that order. isFloat detects the type by whether the
 * native getter throws.
 */
package jp.co.sysalia.android.pref;

import android.content.SharedPreferences;

import jp.co.sysalia.android.Logger;

public class PreferenceUtilFloatSupport extends PreferenceUtilIntegerSupport {


    /**
     * floatセッター
     */
    public static boolean set(int key, float val) {
        // The int key is formatted as decimal text, e.g. 7 becomes "7".
        return set(String.format("%d", key), val);
    }

    /**
     * floatセッター
     */
    public static boolean set(String key, float val) {
        if (null == key || false == isReady()) {
            Logger.error(PreferenceUtil.class, "set", "context or key is null.");
            return false;
        }

        SharedPreferences.Editor e = sharedPreferences.edit();
        e.putFloat(key, val);
        return e.commit();
    }

    public static boolean isFloat(String key) {
        if (null == key || false == isReady()) {
            Logger.error(PreferenceUtil.class, "isFloat", "context or key is null.");
            return false;
        }

        try {
            // Also succeeds for an absent key, since the default is returned without a type check.
            sharedPreferences.getFloat(key, 0);
            return true;
        } catch (Exception ex) {
            // なにもしない
        }

        return false;
    }

    /**
     * floatゲッター
     */
    public static float getFloat(String key) {
        return getFloat(key, 0);
    }

    /**
     * floatゲッター
     */
    public static float getFloat(String key, float def) {
        if (null == key || false == isReady()) {
            Logger.error(PreferenceUtil.class, "getFloat", "context or key is null.");
            return def;
        }

        if (false == PreferenceUtil.has(key)) {
            return def;
        }

        try {
            return sharedPreferences.getFloat(key, def);
        } catch (Exception ex) {
            // なにもしない
        }

        if (isString(key)) {
            // A non-numeric string makes parseFloat throw NumberFormatException, which reaches the
            // caller.
            return Float.parseFloat(getString(key));
        }
        if (isInt(key)) {
            // Whole numbers convert directly, e.g. int 3 gives 3.0; a long beyond float precision
            // is rounded.
            return (float) getInt(key);
        }
        if (isLong(key)) {
            return (float) getLong(key);
        }
        if (PreferenceUtil.isBoolean(key)) {
            // true gives 1.0 and false gives 0.0.
            return PreferenceUtil.getBoolean(key) ? 1.0f : 0.0f;
        }

        return def;
    }
}
