/*
 * Turns Base64 text into a Bitmap in two steps, first to bytes and then to an image, and returns
 * null instead of throwing on any bad input.
 */
package jp.co.sysalia.mscore.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import jp.co.sysalia.android.Logger;
import jp.co.sysalia.android.StringUtil;

/**
 * Decodes the images that the PVA views embed as Base64 text.
 */
public class GVAImageUtil {

	/**
	 * Returns null for empty text and for text that does not decode to an image.
	 */
	public static Bitmap getImageDataFromeBase64Str(String base64) {
		if (StringUtil.empty(base64)) {
			Logger.error(GVAImageUtil.class, "getImageDataFromeBase64Str", "base64 is empty.");
			return null;
		}
		try {
			byte[] data = Base64.decode(base64, Base64.DEFAULT);
			// BitmapFactory returns null without throwing for bytes it cannot read as an image,
			// and that null is returned as it is.
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (RuntimeException e) {
			// bad base-64, or bytes that do not decode as an image
			Logger.error(GVAImageUtil.class, "getImageDataFromeBase64Str", "not an image: %s", e.getMessage());
			return null;
		}
	}
}
