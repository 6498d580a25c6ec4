/*
 * Adds an idle timeout and an early-exit hook to reading, copying and syncing streams. Each loop
 * sets a deadline timeout milliseconds ahead and moves it forward after every pass that makes
 * progress. It stops when the deadline passes, when the TimeoutListener's exit returns true, or
 * when the underlying call ends or fails. A null TimeoutListener becomes a dummy that never asks
 * to exit. The shorter overloads forward through StreamUtil with null listeners.
 */
package jp.co.sysalia.android;

import java.io.InputStream;
import java.io.OutputStream;

public class StreamTimeoutSupport extends StreamListenerSupport {

	protected static class TimeoutDummyListener implements TimeoutListener {

		@Override
		public boolean exit() {
			return false;
		}
	}

	public static byte[] read(InputStream istream, long timeout) {
		return StreamUtil.read(istream, timeout, null);
	}

	public static byte[] read(InputStream istream, long timeout, ReadListener rlistener) {
		return StreamUtil.read(istream, timeout, rlistener, null);
	}

	public static byte[] read(InputStream istream, long timeout, ReadListener rlistener, TimeoutListener tlistener) {
		if (null == istream) {
			Logger.error(StreamTimeoutSupport.class, "read", "stream is null.");
			return null;
		}

		if (null == tlistener) {
			tlistener = new TimeoutDummyListener();
		}

		ByteArrayOutputStreamEX ostream = new ByteArrayOutputStreamEX();
		// The deadline resets after each written chunk, so timeout bounds the silence between
		// chunks rather than the whole read. For example, with timeout 5000 a chunk at 3000 ms
		// moves the limit to 8000 ms.
		long limit = timeout + DateUtil.unixtimeMillis();
		byte[] buffer;
		while (false == DateUtil.isTimeoutMillis(limit)) {
			if (tlistener.exit()) {
				Logger.trace(StreamTimeoutSupport.class, "read", "listener exit.");
				break;
			}

			buffer = StreamUtil.read(istream, rlistener);
			if (null == buffer) {
				break;
			} else if (0 == buffer.length) {
				// nothing available yet; keep polling until the limit passes
				continue;
			}

			if (false == OutputStreamUtil.write(ostream, buffer)) {
				break;
			}

			limit = timeout + DateUtil.unixtimeMillis();
		}

		// Whatever arrived before the loop stopped is returned, possibly an empty array; null
		// comes only from a null stream.
		buffer = ostream.toByteArray();
		OutputStreamUtil.close(ostream);

		return buffer;
	}

	public static long copy(InputStream istream, OutputStream ostream, int timeout) {
		return StreamUtil.copy(istream, ostream, timeout, null);
	}

	public static long copy(InputStream istream, OutputStream ostream, int timeout, CopyListener clistener) {
		return StreamUtil.copy(istream, ostream, timeout, clistener, null);
	}

	/**
	 * Each pass runs a full chunked copy, and a result of 0 or -1 ends the loop. Only positive
	 * counts are added, so the total is 0 rather than -1 when the first copy fails.
	 */
	public static long copy(InputStream istream, OutputStream ostream, int timeout, CopyListener clistener, TimeoutListener tlistener) {
		if ((null == istream) || (null == ostream)) {
			Logger.error(StreamTimeoutSupport.class, "copy", "stream is null.");
			return -1;
		}

		if (null == tlistener) {
			tlistener = new TimeoutDummyListener();
		}

		long total = 0;
		long cnt;
		long limit = timeout + DateUtil.unixtimeMillis();
		while (false == DateUtil.isTimeoutMillis(limit)) {
			if (tlistener.exit()) {
				break;
			}

			cnt = StreamUtil.copy(istream, ostream, clistener);
			if (0 >= cnt) {
				break;
			}

			limit = timeout + DateUtil.unixtimeMillis();

			total += cnt;
		}

		return total;
	}

	public static boolean sync(InputStream istream1, OutputStream ostream1, InputStream istream2, OutputStream ostream2, long timeout) {
		return StreamUtil.sync(istream1, ostream1, istream2, ostream2, timeout, null);
	}

	public static boolean sync(InputStream istream1, OutputStream ostream1, InputStream istream2, OutputStream ostream2, long timeout, SyncListener slistener) {
		return StreamUtil.sync(istream1, ostream1, istream2, ostream2, timeout, slistener, null);
	}

	/**
	 * Repeats a full sync until it returns false, the deadline passes or exit is requested. Any of
	 * those still yields true; false comes only from a null stream.
	 */
	public static boolean sync(InputStream istream1, OutputStream ostream1, InputStream istream2, OutputStream ostream2, long timeout, SyncListener slistener, TimeoutListener tlistener) {
		if ((null == istream1) || (null == ostream1) || (null == istream2) || (null == ostream2)) {
			Logger.error(StreamTimeoutSupport.class, "sync", "stream is null.");
			return false;
		}

		if (null == tlistener) {
			tlistener = new TimeoutDummyListener();
		}

		long limit = timeout + DateUtil.unixtimeMillis();
		while (false == DateUtil.isTimeoutMillis(limit)) {
			if (tlistener.exit()) {
				break;
			}

			if (false == StreamUtil.sync(istream1, ostream1, istream2, ostream2, slistener)) {
				break;
			}

			limit = timeout + DateUtil.unixtimeMillis();
		}

		return true;
	}

	public interface TimeoutListener {

		public boolean exit();
	}
}
