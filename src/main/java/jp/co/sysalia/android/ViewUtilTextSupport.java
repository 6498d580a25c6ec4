/*
 * Reads and writes the text, color, size and single-line mode of text widgets through static
 * helpers that log and return false on a null or unsuitable view. The View-typed overloads check
 * the widget kind, cast it and hand off to the typed ViewUtil overloads. Int and String-array
 * values are first turned into a decimal string or a newline-joined string. Inserting text splices
 * it into the current selection using getText and setText, and the EditText form then moves the
 * caret to the end of the inserted part.
 */
package jp.co.sysalia.android;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class ViewUtilTextSupport extends ViewUtilTagSupport {

    /**
     * Inserts text at the selection and then places the caret after it; gives false if the view is
     * null or the insert fails.
     */
    public static boolean addText(EditText editText,
                                  String text) {
        boolean ret = false;
        int pos = 0;
        if (editText == null) {
            Logger.error(ViewUtil.class, "addText", "editText is null.");
            return false;
        }
        // The selection's first end is read before the text is replaced, so the caret can be
        // placed after the insert. For example, pos 3 and text "ab" put the caret at 5.
        pos = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
        // The cast picks the TextView overload, which does the splice and rejects a null text.
        ret = ViewUtil.addText((TextView)editText,
                               text);
        // Returning here matters: a null text would otherwise reach text.length() below.
        if (ret == false) {
            return false;
        }
        // setSelection with one offset collapses any selection to a caret.
        editText.setSelection((pos + text.length()));
        return true;
    }

    /**
     * Replaces the selected range with text, or appends it when there is no selection; the result
     * is whatever setText reports.
     */
    public static boolean addText(TextView textView,
                                  String text) {
        boolean ret = false;
        String text1 = "";
        String text2 = "";
        if ((textView == null) ||
            (text == null)) {
            Logger.error(ViewUtil.class, "addText", "textView or text is null.");
            return false;
        }

        // Android reports -1 for both ends when there is no selection. The inserted text replaces
        // the selected range [start, end). For example, "hello" with selection 1..3 and text "X"
        // gives "hXlo". A selection made backwards has its start after its end.
        if ((textView.getSelectionStart() >= 0) &&
            (textView.getSelectionEnd() >= 0)) {
            Logger.trace(ViewUtil.class, "addText", "current text is '%s'.", ViewUtil.getText(textView));
            // text1 is the part before the earlier end and text2 the part from the later end, so
            // the selected characters are dropped. A plain caret, where both ends are equal, drops
            // nothing: "hello" with the caret at 2 and text "X" gives "heXllo".
            text1 = StringUtil.substr(ViewUtil.getText(textView), 0, Math.min(textView.getSelectionStart(), textView.getSelectionEnd()));
            text2 = StringUtil.substr(ViewUtil.getText(textView), Math.max(textView.getSelectionStart(), textView.getSelectionEnd()));
            Logger.trace(ViewUtil.class, "addText", "t1 is '%s', t2 is '%s'.", text1, text2);
            ret = ViewUtil.setText(textView, String.format("%s%s%s", text1, text, text2));
        } else {
            // With no selection the text is appended, so "hello" plus "X" gives "helloX".
            ret = ViewUtil.setText(textView, String.format("%s%s", ViewUtil.getText(textView), text));
        }
        return ret;
    }

    public static boolean setText(Button button,
                                  String text) {
        if (button == null) {
            Logger.error(ViewUtil.class, "setText", "Button is null.");
            return false;
        }
        // A null text clears the label instead of passing null to Android; the other setText
        // overloads do the same.
        text = text == null ? "" : text;
        button.setText(text);
        return true;
    }

    public static boolean setText(EditText editText,
                                  String text) {
        if (editText == null) {
            Logger.error(ViewUtil.class, "setText", "editText is null.");
            return false;
        }
        text = text == null ? "" : text;
        editText.setText(text);
        return true;
    }

    public static boolean setText(TextView textView,
                                  CharSequence text) {
        if (textView == null) {
            Logger.error(ViewUtil.class, "setText", "TextView is null.");
            return false;
        }
        // Unlike the View overload, the CharSequence is passed on without toString().
        text = text == null ? "" : text;
        textView.setText(text);
        return true;
    }

    public static boolean setText(TextView textView,
                                  int integerValue) {
        // Formats as a decimal string, so -7 becomes "-7".
        return ViewUtil.setText(textView, String.format("%d", integerValue));
    }

    public static boolean setText(TextView textView,
                                  String text) {
        if (textView == null) {
            Logger.error(ViewUtil.class, "setText", "textView is null.");
            return false;
        }
        text = text == null ? "" : text;
        textView.setText(text);
        return true;
    }

    public static boolean setText(TextView textView,
                                  String[] text) {
        // The array is joined by ArrayUtil.join with a newline separator, so each element becomes
        // its own line.
        return ViewUtil.setText(textView, ArrayUtil.join("\n", text));
    }

    public static boolean setText(View view,
                                  CharSequence text) {
        return ViewUtil.setText(view, text.toString());
    }

    public static boolean setText(View view,
                                  int integerValue) {
        return ViewUtil.setText(view, String.format("%d", integerValue));
    }

    /**
     * Dispatch tries TextView, then EditText, then Button, and uses the first check that passes.
     * Each cast picks the matching typed overload.
     */
    public static boolean setText(View view,
                                  String text) {
        if (ViewUtil.isTextView(view)) {
            return ViewUtil.setText((TextView)view, text);
        } else if (ViewUtil.isEditText(view)) {
            return ViewUtil.setText((EditText)view, text);
        } else if (ViewUtil.isButton(view)) {
            return ViewUtil.setText((Button)view, text);
        }
        // Any other kind of view is logged and left unchanged.
        Logger.error(ViewUtil.class, "setText", "view '%s' is not instanceof TextView or EditText or Button.", view);
        return false;
    }

    public static boolean setText(View view,
                                  String[] text) {
        return ViewUtil.setText(view, ArrayUtil.join("\n", text));
    }

    /*-------------------------------------------------------------------------
    * Color.parseColor( "#FF805500" ) などのように指定する。
    -------------------------------------------------------------------------*/
    public static boolean setTextColor(TextView textView,
                                       int color) {
        if (textView == null) {
            Logger.error(String.format("[%s::%s] TextView is null.", ViewUtil.class, "setTextColor"));
            return false;
        }
        textView.setTextColor(color);
        return true;
    }

    public static boolean setTextColor(TextView textView,
                                       String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and that
        // exception is not caught here.
        return ViewUtil.setTextColor(textView, Color.parseColor(color));
    }

    /*-------------------------------------------------------------------------
    * Color.parseColor( "#FF805500" ) などのように指定する。
    -------------------------------------------------------------------------*/
    public static boolean setTextColor(View view,
                                       int color) {
        // Only views that pass the TextView check go on; any other view is logged and gives false.
        if (ViewUtil.isTextView(view) == false) {
            Logger.error(String.format("[%s::%s] View is not instanceof TextView.", ViewUtil.class,
                                       "setTextColor"));
            return false;
        }
        return ViewUtil.setTextColor((TextView)view, color);
    }

    public static boolean setTextColor(View view,
                                       String color) {
        return ViewUtil.setTextColor(view, Color.parseColor(color));
    }

    public static boolean setTextSize(TextView textView,
                                      int size) {
        if (textView == null) {
            Logger.error(ViewUtil.class, "setTextSize", "TextView is null.");
            return false;
        }
        // The int is widened to float, and TextView.setTextSize(float) reads it in scaled pixels
        // (sp).
        textView.setTextSize(size);
        return true;
    }

    public static boolean setTextSize(View view,
                                      int size) {
        if (ViewUtil.isTextView(view) == false) {
            Logger.error(ViewUtil.class, "setTextSize", "View is not instanceof TextView.");
            return false;
        }
        return ViewUtil.setTextSize((TextView)view, size);
    }

    /**
     * Other views give "" rather than null, so callers that splice text, such as addText, get a
     * string.
     */
    public static String getText(View view) {
        if (ViewUtil.isTextView(view)) {
            return ((TextView)view).getText().toString();
        } else if (ViewUtil.isEditText(view)) {
            return ((EditText)view).getText().toString();
        } else if (ViewUtil.isButton(view)) {
            return ((Button)view).getText().toString();
        }
        Logger.error(ViewUtil.class, "getText", "view is not instanceof TextView or EditText or Button.");
        return "";
    }

    public static boolean setSingleLine(TextView view,
                                        boolean flag) {
        if (view == null) {
            Logger.error(ViewUtil.class, "setSingleLine", "view is null.");
            return false;
        }

        view.setSingleLine(flag);
        return true;
    }

    public static boolean setSingleLine(View view,
                                        boolean flag) {
        if (ViewUtil.isTextView(view) == false) {
            Logger.error(ViewUtil.class, "setSingleLine", "view is not instanceof TextView.");
            return false;
        }
        // The cast selects the TextView overload, which repeats the null check and applies the
        // flag.
        return ViewUtil.setSingleLine((TextView)view, flag);
    }
}
