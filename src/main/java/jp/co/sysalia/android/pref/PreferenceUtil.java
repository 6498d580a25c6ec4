/*
 * Top of the preference helper chain, adding presence and emptiness checks, key listing and
 * removal to the typed getters and setters it inherits, all acting on the shared sharedPreferences
 * field. has consults the full stored map because the typed isX probes also succeed for absent
 * keys.
 */
package jp.co.sysalia.android.pref;

import android.content.SharedPreferences;

import java.util.Map;

import jp.co.sysalia.android.HashMapEX;
import jp.co.sysalia.android.Logger;
import jp.co.sysalia.android.StringUtil;

public class PreferenceUtil extends PreferenceUtilHashMapSupport {

    /**
     * preferenceが空かどうかの判定
     */
    public static boolean empty(String key) {
        // A stored non-string value still counts as non-empty when getString converts it, e.g. an
        // int 0 becomes "0".
        if (false == has(key)) {
            // 存在しない
            return true;
        }

        // あっても、中身が空
        return StringUtil.empty(getString(key));
    }

    /**
     * preferenceにkeyがあるかどうか
     */
    public static boolean has(String key) {
        if (null == key || false == isReady()) {
            Logger.error(PreferenceUtil.class, "has", "context or key is null.");
            return false;
        }

        Map<String, ?> tmp = sharedPreferences.getAll();
        if (null == tmp) {
            Logger.error(PreferenceUtil.class, "has", "fetch all preference keys failed.");
            return false;
        }
        return tmp.containsKey(key);
    }

    /**
     * すべてのpreferenceのキー値の取得
     */
    public static String[] getKeys() {
        // Before initialize there are no keys; getHashMapEX has logged it.
        HashMapEX params = getHashMapEX();
        return (null == params) ? new String[0] : params.getKeys();
    }

    /**
     * preference をすべてリセットする
     */
    public static boolean removeAll() {
        if (false == isReady()) {
            Logger.error(PreferenceUtil.class, "removeAll", "context is null.");
            return false;
        }

        // Keys come from getHashMapEX, so a value that matches none of its probed types is not
        // removed here; each removal commits separately.
        for (String key : getKeys()) {
            remove(key);
        }
        return true;
    }

    public static boolean remove(String key) {
        if (null == key || false == isReady()) {
            Logger.error(PreferenceUtil.class, "remove", "context or key is null.");
            return false;
        }

        SharedPreferences.Editor e = sharedPreferences.edit();
        e.remove(key);
        // commit writes synchronously and returns whether the write succeeded.
        return e.commit();
    }

}
