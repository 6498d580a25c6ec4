/*
 * Stores HashMapEX structures as JSON strings and reads them back, and converts between the whole
 * preference set and one HashMapEX. Arrays are wrapped in a map keyed by position before being
 * serialized, and bulk writes store each entry through the string setter.
 */
package jp.co.sysalia.android.pref;

import jp.co.sysalia.android.HashMapEX;
import jp.co.sysalia.android.Logger;
import jp.co.sysalia.android.StringUtil;

public class PreferenceUtilHashMapSupport extends PreferenceUtilBooleanSupport {

    /**
     * JSON書き込み処理
     */
    public static boolean set(String key, HashMapEX[] val) {
        // A null array is stored as the JSON of an empty map rather than rejected.
        if (null == val) {
            val = new HashMapEX[0];
        }

        HashMapEX data = new HashMapEX();
        for (int idx = 0; idx < val.length; idx++) {
            // Elements go in under index keys 0 to length-1, so a 2-element array becomes a map
            // with keys 0 and 1.
            data.set(idx, val[idx]);
        }

        return set(key, data);
    }

    /**
     * JSON書き込み処理
     */
    public static boolean set(String key, HashMapEX val) {
        if (null == val) {
            val = new HashMapEX();
        }
        return set(key, val.getJSON());
    }

    /**
     * 一括セット(null セット不可)
     */
    public static boolean set(HashMapEX params) {
        if (null == params) {
            Logger.error(PreferenceUtil.class, "set", "params is null.");
            return false;
        }

        // Each value is written via params.getString as a string, whatever its type in the map;
        // each write's outcome is ignored, so true only means params was not null.
        for (String key : params.getKeys()) {
            set(key, params.getString(key));
        }
        return true;
    }

    public static HashMapEX getHashMapEX() {
        if (false == isReady()) {
            Logger.error(PreferenceUtil.class, "HashtableEX", "context is null." );
            return null;
        }

        HashMapEX params = new HashMapEX();
        // Keys come from the stored map, so the isX probes below never see an absent key here.
        for (String key : sharedPreferences.getAll().keySet()) {
            // Types are probed in the order string, int, long, boolean, float, and a value that
            // matches none of them is logged and left out.
            if (isString(key)) {
                params.set(key, getString(key));
                continue;
            }
            if (isInt(key)) {
                params.set(key, getInt(key));
                continue;
            }
            if (isLong(key)) {
                params.set(key, getLong(key));
                continue;
            }
            if (isBoolean(key)) {
                params.set(key, getBoolean(key));
                continue;
            }
            if (isFloat(key)) {
                params.set(key, getFloat(key));
                continue;
            }
            // おきちゃいけないケース
            Logger.warn(PreferenceUtil.class, "getHashtableEX", "key '%s' failed.", key);
        }
        return params;
    }

    /**
     * JSON読み込み処理
     */
    public static HashMapEX getHashMapEX(String key) {
        return getHashMapEX(key, null);
    }

    /**
     * JSON読み込み処理
     */
    public static HashMapEX getHashMapEX(String key, HashMapEX def) {
        String json = getString(key, null);
        // Missing and empty values both give def; otherwise the text is parsed as JSON.
        if (StringUtil.empty(json)) {
            return def;
        }

        return new HashMapEX(json);
    }

}
