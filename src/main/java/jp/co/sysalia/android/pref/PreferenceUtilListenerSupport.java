/*
 * Keeps one preference-change listener at a time and can replay every stored key to it as if each
 * had just changed.
 */
package jp.co.sysalia.android.pref;

import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import jp.co.sysalia.android.Logger;

public class PreferenceUtilListenerSupport extends PreferenceUtilContextSupport {

    /**
     * The static reference keeps the registered listener reachable, since SharedPreferences holds
     * its listeners only weakly.
     */
    protected static SharedPreferences.OnSharedPreferenceChangeListener listener = null;

    /**
     * 保存済みの全キーをリスナーへ通知する
     */
    public static void notifyListener() {
        if (null == listener) {
            Logger.trace(PreferenceUtil.class, "notifyListener", "listenr is not defined.");
            return;
        }

        // The listener is called once for each stored key, in the iteration order of the map from
        // getAll, with no value actually changed.
        Map<String, ?> tmp = sharedPreferences.getAll();
        Set<String> keys = tmp.keySet();
        Iterator<String> it = keys.iterator();
        String key = null;
        while (it.hasNext()) {
            key = it.next();
            listener.onSharedPreferenceChanged(sharedPreferences, key);
        }
    }

    /**
     * preference変更リスナーの設定
     */
    public static void setListener(SharedPreferences.OnSharedPreferenceChangeListener _listener) {
        // The listener it replaces stops receiving changes.
        if (null != listener) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
        }
        listener = _listener;
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

}
