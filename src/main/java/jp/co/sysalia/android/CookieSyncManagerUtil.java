/*
 * Wraps the WebView cookie store: createInstance prepares CookieSyncManager with the context held
 * by Resource, and sync writes cookies out to storage.
 */
package jp.co.sysalia.android;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

/**
 * CookieSyncManager を取り扱うクラスです。
 *
 */
public class CookieSyncManagerUtil {

	/**
	 * CookieSyncManager を用意します。 Uses the context held by Resource; false without one.
	 *
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static boolean createInstance() {
		if (!Resource.hasContext()) {
			Logger.error(CookieSyncManagerUtil.class, "createInstance", "context is null.");
			return false;
		}
		try {
			CookieSyncManager.createInstance(Resource.getContext());
			return true;
		} catch (Exception e) {
			Logger.error(CookieSyncManagerUtil.class, "createInstance", "failed to create instance.");
			return false;
		}
	}

	/**
	 * クッキーを保存領域へ書き出します。
	 *
	 * @return true when the flush was issued
	 */
	@SuppressWarnings("deprecation")
	public static boolean sync() {
		try {
			// From Lollipop on, CookieManager.flush does the write; before that, CookieSyncManager
			// must have been created by createInstance, and an exception from either path is
			// caught and gives false.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				CookieManager.getInstance().flush();
			} else {
				CookieSyncManager.getInstance().sync();
			}
			return true;
		} catch (Exception e) {
			Logger.error(CookieSyncManagerUtil.class, "sync", "failed to sync.");
			return false;
		}
	}
}
