/*
 * Reads and writes single string values in a preferences file named by PREFERENCE_NAME. The file
 * is opened through the given context on each call, so there is no initialize step. A null context
 * or key is logged and gets the default value or false.
 */
package jp.co.sysalia.mscore.android;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.sysalia.android.Logger;

/**
 * String values kept in the SDK's own private preferences file, so they survive restarts.
 */
public class SharedPreferenceHelper {
	/**
	 * This name differs from the file of PreferenceUtilContextSupport, so values here never share
	 * storage with its user param map.
	 */
	private static final String PREFERENCE_NAME = "ms_user_param";

	/**
	 * @return the stored value, or defaultValue when the key is absent or the context or key is null
	 */
	public static String getUserParam(Context context, String key, String defaultValue) {
		if (context == null) {
			Logger.error(SharedPreferenceHelper.class, "getUserParam", "context is null.");
			return defaultValue;
		}
		if (key == null) {
			Logger.error(SharedPreferenceHelper.class, "getUserParam", "key is null.");
			return defaultValue;
		}
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		// getString throws ClassCastException if the key holds a non-string value; putUserParam
		// only ever writes strings.
		return pref.getString(key, defaultValue);
	}

	/**
	 * @return false when the context or key is null
	 */
	public static boolean putUserParam(Context context, String key, String value) {
		if (context == null) {
			Logger.error(SharedPreferenceHelper.class, "putUserParam", "context is null.");
			return false;
		}
		if (key == null) {
			Logger.error(SharedPreferenceHelper.class, "putUserParam", "key is null.");
			return false;
		}
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		// commit writes synchronously and its success becomes the result; a null value removes the
		// key.
		return pref.edit().putString(key, value).commit();
	}
}
