/*
 * Reads and writes WebView cookies for a URL through Android's CookieManager, calling
 * CookieSyncManagerUtil.createInstance before each use.
 */
package jp.co.sysalia.android;

import android.webkit.CookieManager;

/**
 * クッキーを取り扱うクラスです。
 *
 */
public class CookieManagerUtil {
	
    /**
     * 指定のURLにあるクッキーを取得し返します。
     * 
     * @param url
     * @return
     */
    public static String getCookie (String url)
    {
    	// A null url returns null without touching the cookie store.
    	if (url == null) return null;
    	CookieSyncManagerUtil.createInstance();
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager == null) return null;
        return cookieManager.getCookie (url);
    }

    /**
     * 指定のURLにクッキーをセットします。
     * 
     * @param url
     * @param cookie
     */
	public static boolean setCookie (String url, String cookie) {
    	
    	if (url == null) return false;
    	CookieSyncManagerUtil.createInstance();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie (url, cookie);

        if (cookieManager == null) return false;
        // Success is whatever CookieSyncManagerUtil.sync reports after the cookie is set.
        return CookieSyncManagerUtil.sync();
	}
}
