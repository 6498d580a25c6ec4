/*
 * Gives PHP-style regex helpers built on java.util.regex. Each one compiles the pattern anew
 * through matcher, which logs and returns null for null input or an invalid pattern, so every
 * caller treats that the same as no match. groups turns one match into the list of all its groups
 * with null replaced by an empty string; both list-filling methods share it.
 */
package jp.co.sysalia.android;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 正規表現のサポート
public class StringUtilRegexpSupport extends StringUtilEmptySupport {

    /**
     * Java の Pattern で、文字列のどこかに一致すれば true (完全一致ではありません).
     */
    public static boolean preg_match(String regexp, String str) {
        Matcher m = matcher("preg_match", regexp, str);
        // find looks for a match anywhere, so the preg_match("\\?", url) in fetch is true for any
        // url containing '?'.
        return (m != null) && m.find();
    }

    /**
     * 一致したとき、matched に全体 (0) とグループ 1..n を順に追加します.
     * A group that took no part in the match is added as "".
     */
    public static boolean preg_match(String regexp, String str, ArrayList<String> matched) {
        Matcher m = matcher("preg_match", regexp, str);
        if (m == null || !m.find()) {
            return false;
        }
        if (matched != null) {
            // The groups are appended without clearing the list, so entries from earlier calls
            // stay in front.
            matched.addAll(groups(m));
        }
        return true;
    }

    /**
     * 最初の一致のグループ group を返します. No match gives null.
     */
    public static String preg_match(String regexp, String str, int group) {
        Matcher m = matcher("preg_match", regexp, str);
        if (m == null || !m.find()) {
            return null;
        }
        // Group 0 is the whole match; a number above groupCount is logged and gives null instead
        // of an exception, and a group that took no part in the match also gives null.
        if (group < 0 || group > m.groupCount()) {
            Logger.error(StringUtil.class, "preg_match", "group '%d' is out of range.", group);
            return null;
        }
        return m.group(group);
    }

    /**
     * 一致ごとにグループ 0..n のリストを matches に追加します. No match leaves matches unchanged.
     */
    public static boolean preg_match_all(String regexp, String str, ArrayList<ArrayList<String>> matches) {
        Matcher m = matcher("preg_match_all", regexp, str);
        if (m == null) {
            return false;
        }
        boolean found = false;
        // Each find resumes after the previous match, so '\\d' on 'a1b2' adds ['1'] and then
        // ['2'].
        while (m.find()) {
            found = true;
            if (matches != null) {
                matches.add(groups(m));
            }
        }
        return found;
    }

    /**
     * Pattern.split と同じです: a leading empty element is kept ("/a/b" gives "", "a", "b") and
     * trailing empty ones are dropped.
     */
    public static String[] preg_split(String regexp, String str) {
        if (regexp == null || str == null) {
            Logger.error(StringUtil.class, "preg_split", "regexp or str is null.");
            return null;
        }
        try {
            return Pattern.compile(regexp).split(str);
        } catch (Exception e) {
            Logger.error(StringUtil.class, "preg_split", "regexp '%s' is not valid.", regexp);
            return null;
        }
    }

    private static Matcher matcher(String method, String regexp, String str) {
        if (regexp == null || str == null) {
            Logger.error(StringUtil.class, method, "regexp or str is null.");
            return null;
        }
        try {
            return Pattern.compile(regexp).matcher(str);
        } catch (Exception e) {
            Logger.error(StringUtil.class, method, "regexp '%s' is not valid.", regexp);
            return null;
        }
    }

    private static ArrayList<String> groups(Matcher m) {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i <= m.groupCount(); i++) {
            // A group that did not take part becomes "", so '(a)|(b)' on 'b' gives ['b', '', 'b'].
            list.add(m.group(i) == null ? "" : m.group(i));
        }
        return list;
    }
}
