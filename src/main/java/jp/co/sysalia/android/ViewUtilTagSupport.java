/*
 * Stores and reads a View's tag through static helpers that tolerate a null view. The setter logs
 * and returns false on a null view. Each getter falls back to a default when the view or its tag
 * is null, and the one-argument getters pass a fixed default (null, 0 or the empty string) to the
 * two-argument ViewUtil forms. The typed reads differ: the File read also checks the tag's type,
 * while the int and String reads convert whatever tag is present.
 */
package jp.co.sysalia.android;

import android.view.View;

import java.io.File;

public class ViewUtilTagSupport extends ViewUtilIsSupport {

    public static boolean setTag(View view,
                                 Object tag) {
        if (view == null) {
            Logger.error(ViewUtil.class, "setTag", "View is null.");
            return false;
        }
        view.setTag(tag);
        return true;
    }

    public static Object getTag(View view) {
        return (view == null) ? null : view.getTag();
    }

    public static File getTagFile(View view) {
        return ViewUtil.getTagFile(view,
                                   null);
    }

    public static File getTagFile(View view,
                                  File defaultValue) {
        if (view == null) {
            return defaultValue;
        }
        if (view.getTag() == null) {
            return defaultValue;
        }
        // A tag that is not a File gives the default rather than being converted.
        if (view.getTag() instanceof File == false) {
            return defaultValue;
        }
        return (File)view.getTag();
    }

    public static int getTagInt(View view) {
        return ViewUtil.getTagInt(view,
                                  0);
    }

    public static int getTagInt(View view,
                                int defaultValue) {
        if (view == null) {
            return defaultValue;
        }
        if (view.getTag() == null) {
            return defaultValue;
        }
        // The default is used only for a null view or a null tag; any other tag goes to
        // MathUtil.parseInt as is.
        return MathUtil.parseInt(view.getTag());
    }

    public static String getTagString(View view) {
        return ViewUtil.getTagString(view,
                                     "");
    }

    public static String getTagString(View view,
                                      String defaultValue) {
        if (view == null) {
            return defaultValue;
        }
        if (view.getTag() == null) {
            return defaultValue;
        }
        // A tag of another type gives its text, as getTagInt parses any tag.
        return view.getTag().toString();
    }
}
