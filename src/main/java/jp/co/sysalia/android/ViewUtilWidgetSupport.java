/*
 * Wraps common View getters and setters so that a null view gets a neutral result instead of a
 * NullPointerException. Setters return true once the call reaches Android and false on a null
 * view. Getters return 0 for sizes, -1 for the id and GONE for visibility.
 */
package jp.co.sysalia.android;

import android.view.View;

public class ViewUtilWidgetSupport extends ViewUtilWebViewSupport {

    public static boolean clearFocus(View view) {
        if (view == null) {
            Logger.error(ViewUtil.class, "clearFocus", "view is null.");
            return false;
        }

        view.clearFocus();
        return true;
    }

    /**
     * Height and width are 0 for a null view. Android also reports 0 before the view has been laid
     * out, so 0 alone does not mean the view was null.
     */
    public static int getHeight(View view) {
        if (view == null) {
            Logger.error(ViewUtil.class, "getHeight", "view is null.");
            return 0;
        }
        return view.getHeight();
    }

    /**
     * -1 is also View.NO_ID, the id of a view that has none set, so the two cases look alike.
     */
    public static int getId(View view) {
        if (view == null) {
            Logger.error(ViewUtil.class, "getId", "view is null.");
            return -1;
        }
        return view.getId();
    }

    /**
     * A null view counts as GONE, with no error logged.
     */
    public static int getVisibility(View view) {
        return view == null ? View.GONE : view.getVisibility();
    }

    /**
     * ビューの幅を取得
     * 
     * @param view
     * @return ビューの幅
     */
    public static int getWidth(View view) {
        if (view == null) {
            Logger.error(ViewUtil.class, "getWidth", "view is null.");
            return 0;
        }
        return view.getWidth();
    }

    public static boolean setFocusable(View view,
                                       boolean focusable) {
        if (view == null) {
            Logger.error(ViewUtil.class, "setFocusable", "view is null.");
            return false;
        }
        view.setFocusable(focusable);
        return true;
    }

    public static boolean setFocusableInTouchMode(View view,
                                                  boolean focusableInTouchMode) {
        if (view == null) {
            Logger.error(ViewUtil.class, "setFocusableInTouchMode", "view is null.");
            return false;
        }
        view.setFocusableInTouchMode(focusableInTouchMode);
        return true;
    }

    public static boolean setId(View view,
                                int id) {
        if (view == null) {
            Logger.error(ViewUtil.class, "setId", "view is null.");
            return false;
        }
        view.setId(id);
        return true;
    }

    public static boolean setEnabled(View view,
                                     boolean enabled) {
        if (view == null) {
            Logger.error(ViewUtil.class, "setEnabled", "view is null.");
            return false;
        }
        view.setEnabled(enabled);
        return true;
    }

    /**
     * The values are in pixels, and all four sides are replaced at once.
     */
    public static boolean setPadding(View view,
                                     int left,
                                     int top,
                                     int right,
                                     int bottom) {
        if (view == null) {
            Logger.error(ViewUtil.class, "setPadding", "view is null.");
            return false;
        }
        view.setPadding(left, top, right, bottom);
        return true;
    }

    public static boolean setClickable(View view,
                                       boolean flag) {
        if (view == null) {
            Logger.error(ViewUtil.class, "setClickable", "View is null.");
            return false;
        }
        view.setClickable(flag);
        return true;
    }

    /**
     * Only this view's own flag is read, so a VISIBLE child of a hidden parent still gives true.
     * Null gives false.
     */
    public static boolean isVisible(View view) {
        return view == null ? false : view.getVisibility() == View.VISIBLE;
    }

    /**
     * Null gives false, and INVISIBLE also gives false, since only GONE counts.
     */
    public static boolean isGone(View view) {
        return view == null ? false : view.getVisibility() == View.GONE;
    }

}
