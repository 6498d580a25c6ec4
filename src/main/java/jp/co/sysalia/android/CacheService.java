/*
 * Maps ad URLs to files in a private cache folder and writes downloaded bytes there. initialize,
 * or any call with a context, fixes the folder in the static directory field. getFilePathDiskCache
 * and putToDiskCache pass a null context, so they find a folder only after that. putToDiskCache
 * turns the URL into a path through getFilePathDiskCache and removes a partly written file when
 * the write fails.
 */
package jp.co.sysalia.android;

import android.content.Context;

import java.io.File;

/**
 * The disk cache of downloaded ads: one folder of its own under the app's cache directory. A
 * video's file is "<sha1 of its URL>.mp4", so the same URL always maps to the same path.
 */
public class CacheService {
	/** name of the cache folder under Context.getCacheDir() */
	protected static final String DIRECTORY_NAME = "jp.co.sysalia.cache";
	/** the cache folder, remembered by initialize */
	protected static File directory = null;

	/**
	 * Remembers the cache folder and creates it. Later calls keep the same folder.
	 *
	 * @param context
	 * @return
	 */
	public static boolean initialize(Context context) {
		if (null == context) {
			Logger.error(CacheService.class, "initialize", "context is null.");
			return false;
		}
		return null != getDiskCacheDirectory(context);
	}

	/**
	 * The cache folder, made again if it was removed. A null context uses the folder remembered by
	 * initialize; null (logged) when there is none.
	 *
	 * @param context
	 * @return
	 */
	public static synchronized File getDiskCacheDirectory(Context context) {
		// Once directory is set the context is ignored, so the first context's cache folder stays
		// for the whole process.
		if (null == directory) {
			if (null == context) {
				Logger.error(CacheService.class, "getDiskCacheDirectory", "context is null.");
				return null;
			}
			directory = new File(context.getCacheDir(), DIRECTORY_NAME);
		}
		// Checked on every call, so a folder removed while the app runs is made again; a failed
		// mkdirs is only logged and the File is still returned.
		if (!directory.isDirectory() && !directory.mkdirs()) {
			Logger.error(CacheService.class, "getDiskCacheDirectory", "failed to create directory '%s'.", directory.getPath());
		}
		return directory;
	}

	/**
	 * The cache path of url's file: "<cache folder>/<sha1 of url>.mp4".
	 *
	 * @param url
	 * @return null for a null url or before initialize
	 */
	public static String getFilePathDiskCache(String url) {
		if (null == url) {
			Logger.error(CacheService.class, "getFilePathDiskCache", "url is null.");
			return null;
		}
		File dir = getDiskCacheDirectory(null);
		if (null == dir) {
			return null;
		}
		// e.g. a URL whose SHA-1 is the 40 hex digits h gets "<cache folder>/h.mp4", the same path
		// on every call.
		return new File(dir, Hash.sha1String(url) + ".mp4").getPath();
	}

	/**
	 * Writes data to url's cache path, replacing any earlier file. A failed write leaves no file.
	 *
	 * @param url
	 * @param data
	 * @return
	 */
	public static boolean putToDiskCache(String url, byte[] data) {
		if (null == data) {
			Logger.error(CacheService.class, "putToDiskCache", "data is null.");
			return false;
		}
		// A null url or a missing folder stops here, before anything is written.
		String path = getFilePathDiskCache(url);
		if (null == path) {
			return false;
		}
		if (!FileUtil.write(data, path)) {
			// Deleting after a failed write keeps a half-written file from being found at the
			// URL's path.
			FileUtil.deleteIfExist(path);
			return false;
		}
		return true;
	}
}
