/*
 * String equality that returns false when either side is null; the byte array forms convert
 * through StringUtil.get first.
 */
package jp.co.sysalia.android;

public class StringUtilEqualsSupport extends StringUtilToStringSupport {

	public static boolean equals(byte[] str1, String str2) {
		return equals(StringUtil.get(str1), str2);
	}

	public static boolean equals(String str1, byte[] str2) {
		return equals(str1, StringUtil.get(str2));
	}

	public static boolean equals(String str1, String str2) {
		// Two nulls are not equal here.
		if ((null == str1) || (null == str2)) {
			return false;
		}

		if (false == str1.equals(str2)) {
			return false;
		}

		return true;
	}
}
