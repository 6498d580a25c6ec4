/*
 * Adds int storage and reading; when the stored value is not an int, getInt converts it from
 * string, long, float or boolean, probed in that order, with isInt telling types apart by whether
 * the native getter throws.
 */
package jp.co.sysalia.android.pref;

import android.content.SharedPreferences;

import jp.co.sysalia.android.Logger;

public class PreferenceUtilIntegerSupport extends PreferenceUtilLongSupport {


    /**
     * Also true for an absent key, since the default is returned without a type check.
     */
    public static boolean isInt(String key) {
        if (null == key || false == isReady()) {
            Logger.error(PreferenceUtil.class, "isInt", "context or key is null.");
            return false;
        }

        try {
            sharedPreferences.getInt(key, 0);
            return true;
        } catch (Exception ex) {
            // なにもしない
        }

        return false;
    }

    /**
     * intセッター
     */
    public static boolean set(int key, int val) {
        return set(String.format("%d", key), val);
    }

    /**
     * intセッター
     */
    public static boolean set(String key, int val) {
        if (null == key || false == isReady()) {
            Logger.error(PreferenceUtil.class, "set", "context or key is null.");
            return false;
        }

        SharedPreferences.Editor e = sharedPreferences.edit();
        e.putInt(key, val);
        return e.commit();
    }

    /**
     * intゲッター
     */
    public static int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * intゲッター
     */
    public static int getInt(String key, int def) {
        if (null == key || false == isReady()) {
            Logger.error(PreferenceUtil.class, "getInt", "context or key is null.");
            return def;
        }

        // No presence check is needed first: an absent key already yields def here.
        try {
            return sharedPreferences.getInt(key, def);
        } catch (Exception ex) {
            // なにもしない
        }

        if (isString(key)) {
            // A non-numeric string makes valueOf throw NumberFormatException to the caller.
            return Integer.valueOf(getString(key));
        }
        if (PreferenceUtil.isLong(key)) {
            // The cast keeps the low 32 bits, e.g. 5000000000 becomes 705032704.
            return (int) PreferenceUtil.getLong(key);
        }
        if (PreferenceUtil.isFloat(key)) {
            // Fractions are truncated toward zero, e.g. 2.9 gives 2 and -2.9 gives -2.
            return (int) PreferenceUtil.getFloat(key);
        }
        if (PreferenceUtil.isBoolean(key)) {
            return PreferenceUtil.getBoolean(key) ? 1 : 0;
        }

        return def;
    }

}
