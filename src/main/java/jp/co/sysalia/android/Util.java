/*
 * Static helpers for touch tracking, timing throttles, heap and screen measurements, dp conversion
 * and a persisted UUID. Tap, drag and timer state live in static fields, so every caller shares it
 * rather than each view keeping its own, and nothing guards that state for concurrent use.
 * isDoubleTap and getDelta rely on receiving events in order, and isElapsed keys its timers by
 * string, so unrelated callers need distinct keys.
 */
package jp.co.sysalia.android;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.UUID;

import jp.co.sysalia.android.pref.PreferenceUtil;

public class Util {
    protected static PowerManager.WakeLock wakeLock = null;
    
    /**
     * Time of the last tap that did not finish a double tap: -1 before any tap, 0 just after a
     * double tap.
     */
    protected static long lastTap = -1;
    protected static PointF onDown = null;
    
    protected static HashMapEX elapsed = new HashMapEX();
    
    /**
     * Two calls within 500 ms count as a double tap. Resetting lastTap to 0 after a hit means a
     * third quick call starts a new pair instead of reporting another double tap.
     */
    public static boolean isDoubleTap() {
        if ((DateUtil.unixtimeMillis() - lastTap) < 500) {
            lastTap = 0;
            return true;
        }
        else {
            lastTap = DateUtil.unixtimeMillis();
            return false;
        }
    }

    /**
     * Used heap as a fraction of the maximum heap, not of the heap allocated so far; e.g. 64 MB
     * used against a 256 MB max gives 0.25.
     */
    public static float getMemoryUsage() {
        Runtime runtime = Runtime.getRuntime();
        long total = runtime.totalMemory();
        long max = runtime.maxMemory();
        long free = runtime.freeMemory();
        long used = total - free;
        float usage = (float) used / (float) max;
        
        Logger.trace(Util.class, "getMemoryUsage", "total is '%d', max is '%d', free is '%d', used us '%d', usage is '%f'.", total, max, free, used, usage);
        
        return usage;
	}

	public static void sleep(int delayMills) {
		sleep((long) delayMills);
	}
	
	public static void sleep(long delayMills) {
		try {
			Thread.sleep(delayMills);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	public static void hideKeyboard(Activity activity, View view) {
		InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    
    public static boolean mediaMounted(File file) {
    	if (file == null) {
    		return false;
    	}
    	return mediaMounted(file.getAbsolutePath());
    }
    
    @SuppressLint("NewApi")
	public static boolean mediaMounted(String path) {
    	if (!Resource.hasContext()) {
    		Logger.error(Util.class, "mediaMounted", "context is null.");
    		return false;
    	}

    	String[] paths = { path };
    	String[] mimes = { "*/*" };
    	
		try {
	    	MediaScannerConnection.scanFile(Resource.getContext(), paths, mimes, null);
		} catch (Exception e) {
			Logger.error(Util.class, "mediaMounted", "failed to media mount.");
			return false;
		}
		return true;
    }

    /**
     * The origin resets on each ACTION_DOWN, so MOVE and UP events give their offset from the last
     * down event passed here; e.g. down at (10, 20) and move to (15, 12) gives (5, -8).
     */
    public static PointF getDelta(MotionEvent event) {
    	if (event.getAction() == MotionEvent.ACTION_DOWN) {
    		onDown = new PointF(event.getX(), event.getY());
    	}
    	return new PointF(event.getX() - onDown.x, event.getY() - onDown.y);
    }

	public static void dumpStackTrace() {
		StackTraceElement[] elements = (new Exception()).getStackTrace();
		
		for (StackTraceElement element : elements) {
			Logger.trace(Util.class, "dumpStackTrace", "stack trace '%s'.", element.getClassName());
		}
	}
	
	/**
	 * The first call for a key stores the time and returns true. Later calls return true and
	 * restart the timer only once at least second seconds have passed; e.g. stored 100, now 101.5
	 * and second 2 give diff 1.5 and false.
	 */
	public static boolean isElapsed(String key, float second) {
		if (!elapsed.has(key)) {
			elapsed.set(key, DateUtil.unixtime());
			Logger.trace(Util.class, "isElapsed", "this is first time.");
			return true;
		}
		
		float diff = (float) (DateUtil.unixtimeMillis() / 1000.0 - elapsed.getLong(key));

		Logger.trace(Util.class, "isElapsed", "diff is '%.2f'.", diff);
		
		if (diff >= second) {
			elapsed.set(key, DateUtil.unixtime());
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Generated once and saved through PreferenceUtil, so later calls return the same value while
	 * the preference keeps it.
	 */
	public static String getUUID() {
		String uuid = PreferenceUtil.getUUID();

		if (TextUtils.isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString();
			PreferenceUtil.setUUID(uuid);
		}
		
		return uuid;
	}
	
	public static boolean isRooted() {
		String[] files = {
				"/system/bin/su",
				"/system/xbin/su",
				"/sbin/su",
		};
		
		for (String filename : files) {
			File file = new File(filename);
			if (file.exists()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Rounds to the nearest dp; e.g. 45 px at density 2.0 gives 22.5 + 0.5, truncated to 23.
	 */
	public static int pixel2Dp(final Context context, final int pixel) {
		final float density = context.getResources().getDisplayMetrics().density;
		return (int)(pixel / density + 0.5f);
	}
	
	/**
	 * Truncates instead of rounding; e.g. 3 dp at density 1.5 gives 4.5, stored as 4.
	 */
	public static int dp2Pixel(Context context, int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (dp * metrics.density);
    }
	
	public static int getVideoHeight(int width) {
		return (int)((float)width * 9 / 16);
	}
	
	public static int getVideoWidth(int height) {
		return (int)((float)height * 16 / 9);
	}
	
	@SuppressLint("NewApi")
	public static Point getRealSize(Context context) {
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

		Display display = wm.getDefaultDisplay();

		// Starts at 0,0 and is filled in by Display.getRealSize on the default display: the whole
		// screen, system bars included.
		Point real = new Point(0, 0);

		display.getRealSize(real);

		return real;
	}
}
