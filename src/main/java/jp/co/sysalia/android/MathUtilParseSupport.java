/*
 * Converts text and objects to numbers without throwing: the parse methods log failures under
 * MathUtil and answer 0, and the is methods answer whether the matching parse would succeed. The
 * array and Object forms call the String form of parseInt, so they share its logging and its 0.
 */
package jp.co.sysalia.android;

public class MathUtilParseSupport {

    /**
     * 文字列を int に変換します.
     * Text that is no int is logged and gives 0.
     */
    public static int parseInt(String str) {
        // e.g. "12" gives 12, while null, "1.5", "abc" and "2147483648" (too big) each give 0, the
        // same as "0" itself; use isInt to tell them apart.
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            Logger.error(MathUtil.class, "parseInt", "'%s' is not an int.", str);
            return 0;
        }
    }

    /**
     * オブジェクトを int に変換します. A Number gives its int value, anything else its text.
     */
    public static int parseInt(Object obj) {
        if (obj == null) {
            Logger.error(MathUtil.class, "parseInt", "obj is null.");
            return 0;
        }
        if (obj instanceof Number) {
            // intValue truncates, so 3.9 gives 3, and a long too big for int wraps instead of
            // giving 0.
            return ((Number)obj).intValue();
        }
        // Other objects go by their text, e.g. a String "7" or a StringBuilder holding "7" both
        // give 7.
        return parseInt(obj.toString());
    }

    /**
     * 文字列配列を int 配列に変換します. A null array gives null.
     */
    public static int[] parseInt(String[] strs) {
        if (strs == null) {
            Logger.error(MathUtil.class, "parseInt", "strs is null.");
            return null;
        }
        // Same length as strs; e.g. {"1", "x", "3"} gives {1, 0, 3}.
        int[] vals = new int[strs.length];
        for (int i = 0; i < strs.length; i++) {
            vals[i] = parseInt(strs[i]);
        }
        return vals;
    }

    public static long parseLong(String str) {
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            Logger.error(MathUtil.class, "parseLong", "'%s' is not a long.", str);
            return 0;
        }
    }

    public static float parseFloat(String str) {
        try {
            // Float.parseFloat trims surrounding white space and takes forms such as "1e3" and
            // "NaN"; null throws NullPointerException, which the catch also covers.
            return Float.parseFloat(str);
        } catch (Exception e) {
            Logger.error(MathUtil.class, "parseFloat", "'%s' is not a float.", str);
            return 0;
        }
    }

    public static double parseDouble(String str) {
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            Logger.error(MathUtil.class, "parseDouble", "'%s' is not a double.", str);
            return 0;
        }
    }

    /** int として読めれば true です. Null gives false. */
    public static boolean isInt(String str) {
        try {
            // The parsed value is thrown away; only whether parseInt threw matters, so null gives
            // false.
            Integer.parseInt(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isLong(String str) {
        try {
            Long.parseLong(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isFloat(String str) {
        try {
            Float.parseFloat(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isDouble(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
