/*
 * Opens file streams, logging open failures and returning null instead of throwing. Also gives
 * copy and sync shortcuts that pass no listener, so the pass-through dummies in
 * StreamListenerSupport apply.
 */
package jp.co.sysalia.android;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil extends StreamHTTPSupport {

	public static long copy(InputStream istream, OutputStream ostream) {
		return StreamListenerSupport.copy(istream, ostream, null);
	}

	public static FileInputStream getFileInputStream(String name) {
		FileInputStream istream = null;
		try {
			istream = new FileInputStream(name);
		} catch (Exception e) {
			Logger.error(StreamUtil.class, "getFileInputStream", "failed to open stream '%s'.", name);
			return null;
		}

		return istream;
	}

	public static FileOutputStream getFileOutputStream(String name) {
		return getFileOutputStream(name, false);
	}

	/**
	 * Without append, an existing file is deleted first, and null is returned if
	 * FileUtil.deleteIfExist reports failure; with append, the file is opened for appending.
	 */
	public static FileOutputStream getFileOutputStream(String name, boolean append) {
		if ((false == append) && (false == FileUtil.deleteIfExist(name))) {
			Logger.error(StreamUtil.class, "getFileOutputStream", "append is false, but file is exist.");
			return null;
		}

		FileOutputStream ostream = null;
		try {
			ostream = new FileOutputStream(name, append);
		} catch (Exception e) {
			Logger.error(StreamUtil.class, "getFileOutputStream", "failed to open stream '%s'.", name);
			return null;
		}

		return ostream;
	}

	public static boolean sync(InputStream istream1, OutputStream ostream1, InputStream istream2, OutputStream ostream2) {
		return StreamListenerSupport.sync(istream1, ostream1, istream2, ostream2, null);
	}

	/**
	 * Only a null stream counts as empty; nothing written to it is checked.
	 */
	public static boolean empty(OutputStream ostream) {
		if (null == ostream) {
			return true;
		}

		return false;
	}
}
