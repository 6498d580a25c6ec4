/*
 * Gives the SDK one lazily made main-looper Handler, shared through a static field.
 */
package jp.co.sysalia.android;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the process-wide Handler on the main looper that delivers callbacks on the UI thread.
 */
public class HandlerManager {
	protected static Handler handler = null;

	/**
	 * Creates the Handler once; later calls do nothing. Safe from any thread.
	 */
	public static synchronized void initialize() {
		// The synchronized check lets racing first calls create only one Handler.
		if (null == handler) {
			handler = new Handler(Looper.getMainLooper());
		}
	}

	/**
	 * Runs the task on the UI thread.
	 */
	public static boolean post(Runnable task) {
		if (null == task) {
			Logger.error(HandlerManager.class, "post", "task is null.");
			return false;
		}
		// Calling initialize here means post needs no setup first; the result is Handler.post's,
		// false when the looper is quitting.
		initialize();
		return handler.post(task);
	}
}
