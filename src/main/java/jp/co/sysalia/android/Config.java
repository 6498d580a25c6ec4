package jp.co.sysalia.android;

import jp.co.sysalia.android.pref.PreferenceUtil;

/**
 * 設定を保持するクラスです。
 *
 */
public class Config extends PreferenceUtil {

    /**
     * 指定のキーに、真偽値をデフォルト保存します。
     * 
     * @param key
     * @param val
     * @return
     */
	public static boolean setDefault(String key, boolean val) {
		// An existing value is kept and true is returned, even if it was stored with a different
		// type. Only an absent key is written.
		if (has(key)) {
			return true;
		}
		return set(key, val);
	}

	/**
	 * 指定のキーに、文字列をデフォルト保存します。
	 * 
	 * @param key
	 * @param val
	 * @return
	 */
	public static boolean setDefault(String key, String val) {
		if (has(key)) {
			return true;
		}
		return set(key, val);
	}

	/**
	 * 指定のキーに、整数をデフォルト保存します。
	 * 
	 * @param key
	 * @param val
	 * @return
	 */
	public static boolean setDefault(String key, int val) {
		if (has(key)) {
			return true;
		}
		return set(key, val);
	}

	/**
	 * 指定のキーに、単精度浮動小数点数をデフォルト保存します。
	 * 
	 * @param key
	 * @param val
	 * @return
	 */
	public static boolean setDefault(String key, float val) {
		if (has(key)) {
			return true;
		}
		return set(key, val);
	}
}
