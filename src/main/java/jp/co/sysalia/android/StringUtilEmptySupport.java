/*
 * Emptiness tests for byte arrays, strings and string arrays, where null and zero length both
 * count as empty. The AND and OR helpers combine single tests through StringUtil.empty with
 * short-circuit evaluation, so they stop at the first argument that decides the result.
 */
package jp.co.sysalia.android;

public class StringUtilEmptySupport {

	public static boolean empty(byte[] str) {
		return ((null == str) || (0 == str.length));
	}

	/**
	 * A string of spaces is not empty; only null or "" qualify.
	 */
	public static boolean empty(String str) {
		if (null == str) {
			return true;
		} else if (str.equals("")) {
			return true;
		}

		return false;
	}

	public static boolean empty(String[] strs) {
		return ((null == strs) || (0 == strs.length));
	}

	/**
	 * True only when every argument is null or empty.
	 */
	public static boolean emptyAND(String str1, String str2) {
		return StringUtil.empty(str1) && StringUtil.empty(str2);
	}

	public static boolean emptyAND(String str1, String str2, String str3) {
		return StringUtil.empty(str1) && StringUtil.empty(str2) && StringUtil.empty(str3);
	}

	public static boolean emptyAND(String str1, String str2, String str3, String str4) {
		return StringUtil.empty(str1) && StringUtil.empty(str2) && StringUtil.empty(str3) && StringUtil.empty(str4);
	}

	/**
	 * True when at least one argument is null or empty; the mixed String and String[] overloads
	 * apply the matching test to each argument.
	 */
	public static boolean emptyOR(String str1, String str2) {
		return StringUtil.empty(str1) || StringUtil.empty(str2);
	}

	public static boolean emptyOR(String str1, String str2, String str3) {
		return StringUtil.empty(str1) || StringUtil.empty(str2) || StringUtil.empty(str3);
	}

	public static boolean emptyOR(String str1, String str2, String str3, String str4) {
		return StringUtil.empty(str1) || StringUtil.empty(str2) || StringUtil.empty(str3) || StringUtil.empty(str4);
	}

	public static boolean emptyOR(String str1, String[] str2) {
		return StringUtil.empty(str1) || StringUtil.empty(str2);
	}

	public static boolean emptyOR(String[] str1, String str2) {
		return StringUtil.empty(str1) || StringUtil.empty(str2);
	}

	public static boolean emptyOR(String[] str1, String[] str2) {
		return StringUtil.empty(str1) || StringUtil.empty(str2);
	}
}
