/*
 * Wraps the library's own SharedPreferences file. initialize opens the file and records the
 * application context. The user-param and UUID accessors then read and write fixed keys through
 * PreferenceUtil, the class this chain leads to, so they depend on initialize having run first.
 */
package jp.co.sysalia.android.pref;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.sysalia.android.HashMapEX;
import jp.co.sysalia.android.Logger;

public class PreferenceUtilContextSupport {

    /** the preference file of this library, kept apart from the host app's own preferences */
    protected static final String PREFERENCE_NAME = "jp.co.sysalia.android.pref";
    /** key of the user param map */
    protected static final String KEY_USER_PARAM = "user_param";
    /** key of the UUID */
    protected static final String KEY_UUID = "uuid";

    /**
     * Null until initialize is called; every getter and setter checks isReady first.
     */
    protected static SharedPreferences sharedPreferences = null;
    /** the application context that initialize was given */
    private static Context applicationContext = null;

    /**
     * preferenceの初期化
     */
    public static boolean initialize(Context context) {
        if (null == context) {
            Logger.error(PreferenceUtil.class, "initialize", "context is null.");
            return false;
        }

        // MODE_PRIVATE limits the file to this app; calling initialize again reopens the same
        // named file.
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // The application context is kept, not the one passed in, so a static field does not hold
        // on to an activity.
        applicationContext = context.getApplicationContext();
        return true;
    }

    /**
     * The application context of initialize, null before it.
     */
    public static Context getContext() {
        return applicationContext;
    }

    /**
     * preferenceが使えるかどうか
     */
    public static boolean isReady() {
        return null != sharedPreferences;
    }

    /**
     * ユーザパラメータの取得. Never null: an empty map when nothing is stored or the preferences
     * are not ready.
     */
    public static HashMapEX getUserParam() {
        // A missing key and not-ready preferences both give null here, and both become a fresh
        // empty map for the caller.
        HashMapEX params = PreferenceUtil.getHashMapEX(KEY_USER_PARAM);
        if (null == params) {
            return new HashMapEX();
        }
        return params;
    }

    /**
     * ユーザパラメータの保存. The whole map replaces the stored one.
     */
    public static boolean setUserParam(HashMapEX params) {
        // To change one entry, read the map with getUserParam, change it, and pass the whole map
        // back.
        return PreferenceUtil.set(KEY_USER_PARAM, params);
    }

    /**
     * ユーザパラメータにkeyがあるかどうか
     */
    public static boolean hasUserParam(String key) {
        // The map is fetched anew on every call, so checking many keys repeats the read each time.
        return getUserParam().has(key);
    }

    /**
     * UUIDの取得. Null when none is stored or the preferences are not ready.
     */
    public static String getUUID() {
        return PreferenceUtil.getString(KEY_UUID);
    }

    /**
     * UUIDの保存
     */
    public static boolean setUUID(String uuid) {
        return PreferenceUtil.set(KEY_UUID, uuid);
    }
}
