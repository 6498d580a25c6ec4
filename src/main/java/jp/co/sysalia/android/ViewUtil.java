/*
 * Null-tolerant wrappers around common widget calls: each checks its arguments, logs through
 * Logger and returns false or null instead of throwing, so callers can run view setup without
 * their own guards. Overloads taking a plain View or ViewParent pick the concrete widget by
 * runtime type and forward to the typed overload. Static helpers inherited from the superclass are
 * reachable as ViewUtil members, and the support classes call one another through that name.
 */
package jp.co.sysalia.android;

import android.view.View;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.ToggleButton;

public class ViewUtil extends ViewUtilWidgetSupport {

	/**
	 * RadioGroup.check selects the button with this id and unchecks the others in the group.
	 */
	public static boolean check(RadioGroup radioGroup, int id) {
		if (null == radioGroup) {
			Logger.error(String.format("[%s::%s] RadioGroup is null.", ViewUtil.class, "check"));
			return false;
		}
		
		radioGroup.check(id);
		
		return true;
	}
	
	/**
	 * An id of 0 is rejected before the view is consulted; each of the three failure cases logs
	 * and returns null.
	 */
	public static View findViewById(View view, int id) {
		if (id == 0) {
			Logger.error(ViewUtil.class, "findViewById", "id '%d' is not valid.", id);
			return null;
		}

		if (null == view) {
			Logger.error(ViewUtil.class, "findViewById", "View is null, id is '%d'.", id);
			return null;
		}
	
		View v = view.findViewById(id);
		
		if (v == null) {
			Logger.error(ViewUtil.class, "findViewById", "failed to get id '%d'.", id);
			return null;
		}

		return v;
	}

	/**
	 * Combines the width and height helpers into one Size value.
	 */
	public static Size getSize(View view) {
		return new Size(getWidth(view), getHeight(view));
	}
	
	/**
	 * check state getter (check box, radio button, toggle button)
	 */
	public static boolean isChecked(CheckBox checkBox) {
		// A null widget reads as unchecked, and nothing is logged.
		if (null == checkBox) {
			return false;
		}
		return checkBox.isChecked();
	}

	public static boolean isChecked(RadioButton radioButton) {
		if (null == radioButton) {
			return false;
		}
		return radioButton.isChecked();
	}
	
	public static boolean isChecked(ToggleButton toggleButton) {
		if (null == toggleButton) {
			return false;
		}
		return toggleButton.isChecked();
	}
	
	/**
	 * adapter setter (list view, spinner)
	 */
	public static boolean setAdapter(ListView listView, BaseAdapter adapter) {
		if (null == listView) {
			Logger.error(ViewUtil.class, "setAdapter", "listView is null.");
			return false;
		}
		if (null == adapter) {
			Logger.error(ViewUtil.class, "setAdapter", "adapter is null.");
			return false;
		}
		
		listView.setAdapter(adapter);
		
		return true;
	}

	public static boolean setAdapter(Spinner spinner, BaseAdapter adapter) {
		if (null == spinner) {
			Logger.error(ViewUtil.class, "setAdapter", "spinner is null.");
			return false;
		}
		if (null == adapter) {
			Logger.error(ViewUtil.class, "setAdapter", "adapter is null.");
			return false;
		}
		
		spinner.setAdapter(adapter);
		
		return true;
	}

	/**
	 * Dispatches on the runtime type; a null view or any other widget type matches neither branch
	 * and ends at the failure log.
	 */
	public static boolean setAdapter(View view, BaseAdapter adapter) {
		if (view instanceof ListView)
			return setAdapter((ListView)view, adapter);
		else if (view instanceof Spinner)
			return setAdapter((Spinner)view, adapter);

		Logger.error(ViewUtil.class, "setAdapter", "failed to set adapter.");
		return false;
	}

	public static boolean setBackgroundColor(View view, int color) {
		if (null == view) {
			Logger.error(ViewUtil.class, "setBackground", "view is null.");
			return false;
		}
		
		view.setBackgroundColor(color);
		
		return true;
	}
	
	/**
	 * check setter (check box, radio button, toggle button)
	 */
	public static boolean setChecked(CheckBox checkBox, boolean checked) {
		if (null == checkBox) {
			Logger.error(ViewUtil.class, "setChecked", "checkBox is null.");
			return false;
		}
		checkBox.setChecked(checked);
		return true;
	}
	
	public static boolean setChecked(RadioButton radioButton, boolean checked) {
		if (null == radioButton) {
			Logger.error(ViewUtil.class, "setChecked", "radioButton is null.");
			return false;
		}
		radioButton.setChecked(checked);
		return true;
	}
	
	public static boolean setChecked(ToggleButton toggleButton, boolean checked) {
		if (null == toggleButton) {
			Logger.error(ViewUtil.class, "setChecked", "toggleButton is null.");
			return false;
		}
		toggleButton.setChecked(checked);
		return true;
	}

	/**
	 * true maps to VISIBLE and false to GONE, which also removes the view from layout rather than
	 * only hiding it.
	 */
	public static boolean setVisibility(View view, boolean visibility) {
		return setVisibility(view, visibility ? View.VISIBLE : View.GONE);
	}

	/**
	 * Visibility setter (View, ViewParent)
	 */
	public static boolean setVisibility(View view, int visibility) {
		if (view == null) {
			Logger.error(ViewUtil.class, "setVisibility", "View is null.");
			return false;
		}
		view.setVisibility(visibility);
		return true;
	}

	public static boolean setVisibility(ViewParent view, boolean visibility) {
		return setVisibility(view, visibility ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * The outcome of the reflective call is not inspected, so true only means the parent was
	 * non-null.
	 */
	public static boolean setVisibility(ViewParent view, int visibility) {
		if (view == null) {
			Logger.error(ViewUtil.class, "setVisibility", "view is null.");
			return false;
		}

		// ViewParent has no setVisibility, so it is invoked reflectively
		ClassUtil.call(view, "setVisibility", visibility);
		
		return true;
	}

}
