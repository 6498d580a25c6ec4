/*
 * Turns text into a SHA-1 hex digest, which CacheService uses as a stable file name.
 */
package jp.co.sysalia.android;

import java.security.MessageDigest;

/**
 * ハッシュを計算するクラスです。
 *
 */
public class Hash {

	/**
	 * SHA-1 of the UTF-8 bytes of str, as 40 lower-case hex digits; null on a null argument.
	 *
	 * @param str
	 * @return
	 */
	public static String sha1String(String str) {
		if (null == str) {
			Logger.error(Hash.class, "sha1String", "str is null.");
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(str.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking gives the unsigned value, so byte -1 becomes 255 and prints "ff"; the 20
				// digest bytes give 40 digits.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			Logger.error(Hash.class, "sha1String", "failed to digest.");
			return null;
		}
	}
}
