/*
 * Sets and reads progress and maximum on a ProgressBar or SeekBar. Typed overloads null-check and
 * forward to the widget, View overloads test the runtime type and forward to the matching typed
 * overload, and failures return false or -1.
 */
package jp.co.sysalia.android;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

public class ViewUtilProgressSupport extends ViewUtilDateSupport {

	/*
	 * setter
	 */
	public static boolean setProgress(ProgressBar progressBar, int posision) {
		// ProgressBar clamps progress to 0..max, so set the maximum first; with max 100,
		// setProgress(150) stores 100.
		if (null == progressBar) {
			Logger.error(ViewUtil.class, "setProgress", "progressBar is null.");
			return false;
		}
		
		progressBar.setProgress(posision);
		return true;
	}
	
	public static boolean setProgress(SeekBar seekBar, int posision) {
		if (null == seekBar) {
			Logger.error(ViewUtil.class, "setProgress", "seekBar is null.");
			return false;
		}

		seekBar.setProgress(posision);
		return true;
	}

	/**
	 * A null view matches neither type and falls through to the failure log.
	 */
	public static boolean setProgress(View view, int posision) {
		if (ViewUtil.isProgressBar(view)) {
			return ViewUtil.setProgress((ProgressBar)view, posision);
		}
		else if (ViewUtil.isSeekBar(view)) {
			return ViewUtil.setProgress((SeekBar)view, posision);
		}

		Logger.error(ViewUtil.class, "setProgress", "failed to set progress.");
		return false;
	}
		
	/*
	 * getter 
	 */
	public static int getProgress(ProgressBar progressBar) {
		// -1 marks failure; it cannot be a real reading because the widget keeps progress within
		// 0..max.
		if (progressBar == null) {
			Logger.error(ViewUtil.class, "getProgress", "seekBar is null.");
			return -1;
		}
		return progressBar.getProgress();
	}

	public static int getProgress(SeekBar seekBar) {
		if (seekBar == null) {
			Logger.error(ViewUtil.class, "getProgress", "seekBar is null.");
			return -1;
		}
		return seekBar.getProgress();
	}
	
	/**
	 * Unlike setProgress(View), a null view is logged separately before the type checks.
	 */
	public static int getProgress(View view) {
		if (view == null) {
			Logger.error(ViewUtil.class, "getProgress", "view is null.");
			return -1;
		}

		if (ViewUtil.isProgressBar(view)) {
			return ViewUtil.getProgress((ProgressBar)view);
		}
		else if (ViewUtil.isSeekBar(view)) {
			return ViewUtil.getProgress((SeekBar)view);
		}

		Logger.error(ViewUtil.class, "getProgress", "failed to get progress.");
		return -1;
	}
	
	/*
	 * setter
	 */
	public static boolean setMax(ProgressBar progressBar, int value) {
		if (progressBar == null) {
			Logger.error(ViewUtil.class, "setMax", "progressBar is null.");
			return false;
		}
		
		progressBar.setMax(value);
		return true;
	}

	public static boolean setMax(SeekBar seekBar, int value) {
		if (seekBar == null) {
			Logger.error(ViewUtil.class, "setMax", "seekBar is null.");
			return false;
		}
		
		seekBar.setMax(value);
		return true;
	}
	
	/**
	 * Same dispatch as setProgress(View); a null view or any other widget type returns false.
	 */
	public static boolean setMax(View view, int value) {
		if (ViewUtil.isProgressBar(view)) {
			return ViewUtil.setMax((ProgressBar)view, value);
		}
		else if (ViewUtil.isSeekBar(view)) {
			return ViewUtil.setMax((SeekBar)view, value);
		}

		Logger.error(ViewUtil.class, "setMax", "failed to set progress.");
		return false;
	}
}
