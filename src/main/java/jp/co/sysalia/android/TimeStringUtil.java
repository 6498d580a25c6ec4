/*
 * Converts "h:m:s", "m:s" or bare "s" text into a total number of seconds, and getIntegerString
 * drops any fractional part of the seconds field first. For example, "1:02:03.5" gives 3600 + 120
 * + 3 = 3723.
 */
package jp.co.sysalia.android;

public class TimeStringUtil {

    /** 時間表示されている文字列を秒数表示に変換します. */
    public static int getSecondFromString(String timeFormatString) {
        if (timeFormatString == null || StringUtil.empty(timeFormatString)) {
            return 0;
        }

        // Splitting "12:34" gives two parts and takes the minutes branch. A part that is not an
        // integer makes Integer.valueOf throw NumberFormatException.
        String[] timeArray = timeFormatString.split(":");
        if (timeArray.length == 3) {
            String h = timeArray[0];
            String m = timeArray[1];
            String s = getIntegerString(timeArray[2]);

            return Integer.valueOf(h)*60*60 + Integer.valueOf(m)*60 + Integer.valueOf(s);
        }
        else if (timeArray.length == 2) {
            String m = timeArray[0];
            String s = getIntegerString(timeArray[1]);

            return Integer.valueOf(m)*60 + Integer.valueOf(s);
        }
        else if (timeArray.length == 1) {
            return Integer.valueOf(getIntegerString(timeArray[0]));
        }
        else {
            // Reached for text with more than three fields, or text made only of colons, which
            // splits to zero parts.
            return 0;
        }
    }

    /** 文字列から整数部の文字列のみ取り出します. */
    public static String getIntegerString(String str) {
        String integerString = str;
        int lastIndex;
        // Everything before the last dot is kept, so "03.5" becomes "03", and text without a dot
        // is returned unchanged.
        if ((lastIndex = str.lastIndexOf("."))  != -1) {
            integerString = str.substring(0, lastIndex);
        }
        return integerString;
    }

}
