/*
 * Sets a WebView's client and starts URL loads through static helpers. The View overloads check
 * that the view is a WebView, cast it and delegate to the WebView overloads. Those log and return
 * false on a null view, client or URL before calling Android.
 */
package jp.co.sysalia.android;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ViewUtilWebViewSupport extends ViewUtilProgressSupport {

    public static boolean setWebViewClient(View view,
                                           WebViewClient webViewClient) {
        // A non-WebView gives false with no log entry, unlike the null checks in the typed
        // overload.
        if (ViewUtil.isWebView(view) == false) {
            return false;
        }
        return ViewUtil.setWebViewClient((WebView)view, webViewClient);
    }

    public static boolean setWebViewClient(WebView webView,
                                           WebViewClient webViewClient) {
        if (webView == null) {
            Logger.error(ViewUtil.class, "setWebViewClient", "webView is null.");
            return false;
        } else if (webViewClient == null) {
            Logger.error(ViewUtil.class, "setWebViewClient", "webViewClient is null.");
            return false;
        }

        webView.setWebViewClient(webViewClient);
        return true;
    }

    public static boolean loadUrl(WebView webView,
                                  String url) {
        if (webView == null) {
            Logger.error(ViewUtil.class, "loadUrl", "webView is null.");
            return false;
        } else if (url == null) {
            Logger.error(ViewUtil.class, "loadUrl", "url is null.");
            return false;
        }

        // loadUrl only starts loading; true here means the request was issued, not that the page
        // has loaded.
        webView.loadUrl(url);
        return true;
    }

    public static boolean loadUrl(View view,
                                  String url) {
        if (ViewUtil.isWebView(view) == false) {
            return false;
        }
        return ViewUtil.loadUrl((WebView)view, url);
    }
}
