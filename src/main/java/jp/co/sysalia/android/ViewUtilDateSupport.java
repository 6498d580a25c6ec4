/*
 * DatePicker getters and setters in the same null-tolerant style: typed overloads check for null,
 * View overloads first test the runtime type with isDatePicker, and a failure returns -1 from
 * getters or false from setters. Month values are zero-based as in DatePicker, so callers must not
 * add one.
 */
package jp.co.sysalia.android;

import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

public class ViewUtilDateSupport extends ViewUtilTextSupport {

	public static int getDayOfMonth(DatePicker view) {
		if (null == view) {
			Logger.error(ViewUtil.class, "getDayOfMonth", "view is null.");
			return -1;
		}
		return view.getDayOfMonth();
	}
	
	/**
	 * A null view fails the type check too, so this overload covers both null and non-DatePicker
	 * input.
	 */
	public static int getDayOfMonth(View view) {
		if (!ViewUtil.isDatePicker(view)) {
			Logger.error(ViewUtil.class, "getDayOfMonth", "view is not DatePicker.");
			return -1;
		}
		return ViewUtil.getDayOfMonth((DatePicker)view);
	}
	
	public static int getMonth(DatePicker view) {
		if (null == view) {
			Logger.error(ViewUtil.class, "getMonth", "view is null.");
			return -1;
		}
		return view.getMonth();
	}
	
	public static int getMonth(View view) {
		if (!ViewUtil.isDatePicker(view)) {
			Logger.error(ViewUtil.class, "getMonth", "view is not DatePicker.");
			return -1;
		}
		return ViewUtil.getMonth((DatePicker)view);
	}
	
	/*
	 * setter
	 */
	public static boolean updateDate(DatePicker view, Calendar calender) {
		// Reads YEAR, MONTH and DATE (the day of month) from the calendar; Calendar.MONTH is
		// zero-based like DatePicker's month, so it is passed through unchanged.
		if (null == view) {
			Logger.error(ViewUtil.class, "updateDate", "view is null.");
			return false;
		}
		
		if (null == calender) {
			Logger.error(ViewUtil.class, "updateDate", "calendar is null.");
			return false;
		}

		return ViewUtil.updateDate(view, calender.get(Calendar.YEAR), calender.get(Calendar.MONTH), calender.get(Calendar.DATE));
	}
	
	/**
	 * The values are logged and handed to DatePicker without any range check here.
	 */
	public static boolean updateDate(DatePicker view, int year, int month, int dayOfMonth) {
		if (null == view) {
			Logger.error(ViewUtil.class, "updateDate", "view is null.");
			return false;
		}
		Logger.trace(ViewUtil.class, "updateDate", "year is '%d', month is '%d', dayOfMonth is '%d'.", year, month, dayOfMonth);
		view.updateDate(year, month, dayOfMonth);
		return true;
	}
	
	/**
	 * The type is checked here, and the Calendar overload then checks the calendar for null.
	 */
	public static boolean updateDate(View view, Calendar calendar) {
		if (!ViewUtil.isDatePicker(view)) {
			Logger.error(ViewUtil.class, "getYear", "view is not DatePicker.");
			return false;
		}
		
		return ViewUtil.updateDate((DatePicker)view, calendar);
	}
	
	public static boolean updateDate(View view, int year, int month, int dayOfMonth) {
		if (!ViewUtil.isDatePicker(view)) {
			Logger.error(ViewUtil.class, "getYear", "view is not DatePicker.");
			return false;
		}
		
		return ViewUtil.updateDate((DatePicker)view, year, month, dayOfMonth);
	}

	
	/*
	 * getter
	 */
	public static int getYear(DatePicker view) {
		if (null == view) {
			Logger.error(ViewUtil.class, "getYear", "view is null.");
			return -1;
		}
		return view.getYear();
	}
	
	public static int getYear(View view) {
		if (!ViewUtil.isDatePicker(view)) {
			Logger.error(ViewUtil.class, "getYear", "view is not DatePicker.");
			return -1;
		}
		return ViewUtil.getYear((DatePicker)view);
	}
}
