package jp.co.sysalia.mscore.ui.common;

import jp.co.sysalia.android.HashMapEX;
import jp.co.sysalia.android.pref.PreferenceUtil;

/**
 * プレファレンスにパラメータを積めるくらい
 */
public class MSParameterSupport {
	public static String LOADINT_TEXT_KEY = "loading_text_key";

	/**
	 * The ad server's base URL (no trailing slash). Every request that the SDK builds starts with
	 * it; the host sets it before the first request.
	 */
	public static String AD_SERVER_URL = "";

	/**
	 * Every value is stored as a string.
	 */
	public static void setParam(String key, int val) {
		String sval = String.valueOf(val);
		setParam(key, sval);
	}

	public static void setParam(String key, boolean val) {
		String sval = val ? "1" : "0";
		setParam(key, sval);
	}

	/**
	 * A null value is stored as the empty string. Each call reads the whole map, changes one key
	 * and writes the map back; the writers are synchronized, so no two lose each other's change.
	 */
	public static synchronized void setParam(String key, String val) {
		if (val == null) {
			val = "";
		}

		HashMapEX map = PreferenceUtil.getUserParam();
		if (map == null) {
			map = new HashMapEX();
		}

		map.set(key, val);
		PreferenceUtil.setUserParam(map);
	}

	/**
	 * A null map is ignored, so no key is written.
	 */
	public static synchronized void setParam(String key, HashMapEX val) {
		if (val == null) {
			return;
		}

		HashMapEX map = PreferenceUtil.getUserParam();
		if (map == null) {
			map = new HashMapEX();
		}

		map.set(key, val);
		PreferenceUtil.setUserParam(map);
	}

	public static String getParam(String key) {
		HashMapEX map = PreferenceUtil.getUserParam();

		return map.getString(key);
	}

	public static HashMapEX getHashMapParam(String key) {
		HashMapEX map = PreferenceUtil.getUserParam();
		return map.getHashMapEX(key);
	}

	public static boolean hasParam(String key) {
		return PreferenceUtil.hasUserParam(key);

	}

	/**
	 * Deleting a key rewrites the whole stored map.
	 */
	public static synchronized void rmParam(String key) {
		HashMapEX map = PreferenceUtil.getUserParam();
		map.remove(key);
		PreferenceUtil.setUserParam(map);
	}

}
