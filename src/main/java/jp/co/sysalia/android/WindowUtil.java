/*
 * Hides the system bars of an activity's window, choosing the mechanism by API level.
 */
package jp.co.sysalia.android;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * ウィンドウを取り扱うクラスです。
 *
 */
public class WindowUtil {

	/**
	 * ステータスバーとナビゲーションバーを隠します(immersive full screen).
	 *
	 * @param activity
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static boolean hideStatusAndNavigationBar(Activity activity) {
		Window window = (null == activity) ? null : activity.getWindow();
		if (null == window) {
			Logger.error(WindowUtil.class, "hideStatusAndNavigationBar", "activity or window is null.");
			return false;
		}
		// The system UI flags below are not available before Jelly Bean, so only the fullscreen
		// window flag is set there and the navigation bar stays.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			return true;
		}
		// The LAYOUT flags lay the content out as if the bars were hidden, so it does not jump
		// when the bars come back.
		int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN;
		// Sticky immersive mode exists from KitKat; without it the bars return on the first touch
		// and the flags are cleared.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}
		// The flags are set once and not reapplied, so after the system clears them the bars stay
		// until this is called again.
		window.getDecorView().setSystemUiVisibility(flags);
		return true;
	}
}
