/*
 * Fetches images over HTTP into drawables and sets view backgrounds across API levels.
 * ImageOperations opens the connection with URLUtil, reads the stream through
 * HttpURLConnectionUtil and decodes it with BitmapFactory. It always closes the stream and
 * disconnects before it checks the result.
 */
package jp.co.sysalia.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 画像を取り扱うクラスです。
 *
 */
public class ImageUtil {

	/**
	 * Downloads url and decodes it. Null for an empty url or when the download or the decoding
	 * fails. Blocks, so call it off the UI thread.
	 *
	 * @param context gives the Resources of the drawable; may be null
	 * @param url
	 * @return
	 */
	public static Drawable ImageOperations(Context context, String url) {
		if (StringUtil.empty(url)) {
			Logger.error(ImageUtil.class, "ImageOperations", "url is empty.");
			return null;
		}
		HttpURLConnection connection = URLUtil.openConnection(url);
		if (null == connection) {
			Logger.error(ImageUtil.class, "ImageOperations", "failed to open '%s'.", url);
			return null;
		}
		InputStream istream = HttpURLConnectionUtil.getInputStream(connection);
		if (null == istream) {
			Logger.error(ImageUtil.class, "ImageOperations", "failed to get '%s'.", url);
			HttpURLConnectionUtil.disconnect(connection);
			return null;
		}
		Bitmap bitmap = null;
		try {
			// decodeStream itself returns null for data that is no image; the catch covers errors
			// thrown while reading.
			bitmap = BitmapFactory.decodeStream(istream);
		} catch (Exception e) {
			bitmap = null;
		}
		// Closed whether decoding worked or not, so a failed image holds no connection.
		InputStreamUtil.close(istream);
		HttpURLConnectionUtil.disconnect(connection);
		if (null == bitmap) {
			Logger.error(ImageUtil.class, "ImageOperations", "failed to decode '%s'.", url);
			return null;
		}
		// Without a context the drawable is made without Resources, and so without the screen's
		// density.
		return (null == context) ? new BitmapDrawable(bitmap) : new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * view の背景を設定します。 A null drawable clears it.
	 *
	 * @param view
	 * @param drawable
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static boolean setViewBackGround(View view, Drawable drawable) {
		if (null == view) {
			Logger.error(ImageUtil.class, "setViewBackGround", "view is null.");
			return false;
		}
		// setBackground exists only from Jelly Bean; older versions take the same drawable through
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
		return true;
	}
}
