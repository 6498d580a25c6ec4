/*
 * Null-checked helpers for placing views; each logs and returns false on a bad argument instead of
 * throwing. getMPMP and getMPWC hand out fresh MarginLayoutParams, which is what setMarginTop
 * needs, while setHeight works on any params.
 */
package jp.co.sysalia.android;

import android.view.View;
import android.view.ViewGroup;

/**
 * レイアウトを取り扱うクラスです。 Sizes are in pixels.
 *
 */
public class LayoutUtil {

	/**
	 * child が parent の直下にあるかどうか
	 */
	public static boolean has(ViewGroup parent, View child) {
		if (null == parent || null == child) {
			Logger.error(LayoutUtil.class, "has", "parent or child is null.");
			return false;
		}
		// Only the direct parent counts, so a grandchild gives false.
		return child.getParent() == parent;
	}

	public static boolean setLayoutParams(View view, ViewGroup.LayoutParams params) {
		if (null == view || null == params) {
			Logger.error(LayoutUtil.class, "setLayoutParams", "view or params is null.");
			return false;
		}
		// A thin null-checked wrapper; the params are used as given.
		view.setLayoutParams(params);
		return true;
	}

	/**
	 * A new MATCH_PARENT x MATCH_PARENT params on every call.
	 */
	public static ViewGroup.LayoutParams getMPMP() {
		// A new object each time, since params shared by two views would change for both when one
		// is edited.
		return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * A new MATCH_PARENT x WRAP_CONTENT params on every call.
	 */
	public static ViewGroup.LayoutParams getMPWC() {
		return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * The child keeps its own layout params. A child that already has a parent is not moved.
	 */
	public static boolean addView(ViewGroup parent, View child) {
		if (null == parent || null == child) {
			Logger.error(LayoutUtil.class, "addView", "parent or child is null.");
			return false;
		}
		// ViewGroup.addView throws for a child that already has a parent, so this check turns that
		// into a logged false; remove the child from its parent first to move it.
		if (null != child.getParent()) {
			Logger.error(LayoutUtil.class, "addView", "child already has a parent.");
			return false;
		}
		parent.addView(child);
		return true;
	}

	/**
	 * Needs margin params on the view; without them nothing changes.
	 */
	public static boolean setMarginTop(View view, int px) {
		if (null == view || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
			Logger.error(LayoutUtil.class, "setMarginTop", "view has no margin params.");
			return false;
		}
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		params.topMargin = px;
		// Setting the changed params again makes the view lay out anew; changing the field alone
		// would not.
		view.setLayoutParams(params);
		return true;
	}

	public static boolean setHeight(View view, int px) {
		if (null == view || null == view.getLayoutParams()) {
			Logger.error(LayoutUtil.class, "setHeight", "view or params is null.");
			return false;
		}
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// px may also be MATCH_PARENT or WRAP_CONTENT, which are negative constants.
		params.height = px;
		view.setLayoutParams(params);
		return true;
	}
}
