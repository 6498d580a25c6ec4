/*
 * Runtime type tests for views and layout params, used by the View overloads to choose a typed
 * overload before casting. Each is a plain instanceof, so a null argument always gives false and a
 * subclass also passes the tests for its ancestors.
 */
package jp.co.sysalia.android;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

public class ViewUtilIsSupport {
	/*
	 * Instance Check
	 */
	public static boolean isButton(View view) {
		// Also true for CheckBox, RadioButton and ToggleButton, which extend Button through
		// CompoundButton.
		return view instanceof Button;
	}

	public static boolean isCheckBox(View view) {
		return view instanceof CheckBox;
	}

	/**
	 * The date helpers rely on this before casting a View to DatePicker.
	 */
	public static boolean isDatePicker(View view) {
		return view instanceof DatePicker;
	}
	
	public static boolean isEditText(View view) {
		return view instanceof EditText;
	}

	public static boolean isFrameLayout(View view) {
		return view instanceof FrameLayout;
	}
	
	/**
	 * Tests the params object, not the view, so it tells which parent layout type the params were
	 * made for.
	 */
	public static boolean isFrameLayoutParams(ViewGroup.LayoutParams layoutParams) {
		return layoutParams instanceof FrameLayout.LayoutParams;
	}
	
	public static boolean isImageView(View view) {
		return view instanceof ImageView;
	}
	
	public static boolean isLinearLayout(View view) {
		return view instanceof LinearLayout;
	}
	
	public static boolean isLinearLayoutParams(ViewGroup.LayoutParams layoutParams) {
		return layoutParams instanceof LinearLayout.LayoutParams;
	}
	
	public static boolean isListView(View view) {
		return view instanceof ListView;
	}
	
	/**
	 * Also true for SeekBar, which extends ProgressBar through AbsSeekBar.
	 */
	public static boolean isProgressBar(View view) {
		return view instanceof ProgressBar;
	}
	
	public static boolean isRadioButton(View view) {
		return view instanceof RadioButton;
	}
	
	public static boolean isRadioGroup(View view) {
		return view instanceof RadioGroup;
	}
	
	public static boolean isRelativeLayout(View view) {
		return view instanceof RelativeLayout;
	}
	
	public static boolean isRelativeLayoutParams(ViewGroup.LayoutParams layoutParams) {
		return layoutParams instanceof RelativeLayout.LayoutParams;
	}
	
	public static boolean isSeekBar(View view) {
		return view instanceof SeekBar;
	}
	
	public static boolean isSpinner(View view) {
		return view instanceof Spinner;
	}
	
	public static boolean isSurfaceView(View view) {
		return view instanceof SurfaceView;
	}
	
	/**
	 * True for any TextView subclass, including EditText and Button.
	 */
	public static boolean isTextView(View view) {
		return view instanceof TextView;
	}
	
	public static boolean isTimePicker(View view) {
		return view instanceof TimePicker;
	}
	
	public static boolean isToggleButton(View view) {
		return view instanceof ToggleButton;
	}
	
	public static boolean isWebView(View view) {
		return view instanceof WebView;
	}
	
	/**
	 * True for every layout class tested above, since they extend ViewGroup.
	 */
	public static boolean isViewGroup(View view) {
		return view instanceof ViewGroup;
	}
}
