/*
 * Reads, copies and cross-forwards streams chunk by chunk, with an optional listener that can
 * transform chunks or hear about write failures. read drains one stream into memory and gives the
 * joined bytes to the listener once. copy passes each chunk through the listener before writing
 * it. sync reads one chunk from each of two streams and writes each to the other side's output. A
 * null listener is replaced by a dummy whose hooks return the buffer unchanged and ignore errors,
 * so callers may pass null.
 */
package jp.co.sysalia.android;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamListenerSupport extends StreamBase {

	protected static class ReadDummyListener implements ReadListener {

		@Override
		public void error() {
			
		}

		@Override
		public byte[] read(byte[] buffer) {
			return buffer;
		}
	}

	protected static class CopyDummyListener implements CopyListener {

		@Override
		public void error() {
			
		}

		@Override
		public byte[] read(byte[] buffer) {
			return buffer;
		}
	}

	protected static class SyncDummyListener implements SyncListener {

		@Override
		public void error() {
			
		}

		@Override
		public byte[] read1(byte[] buffer) {
			return buffer;
		}
		
		@Override
		public byte[] write1(byte[] buffer) {
			return buffer;
		}

		@Override
		public byte[] read2(byte[] buffer) {
			return buffer;
		}
		
		@Override
		public byte[] write2(byte[] buffer) {
			return buffer;
		}
	}

	/**
	 * Returns null for a null stream, for a write failure, or when a null chunk arrives before any
	 * byte was collected. An empty chunk stops reading and keeps what was gathered, as does a null
	 * chunk that comes after data.
	 */
	public static byte[] read(InputStream istream, ReadListener listener) {
		if (null == istream) {
			Logger.error(StreamListenerSupport.class, "read", "stream is null.");
			return null;
		}

		if (null == listener) {
			listener = new ReadDummyListener();
		}

		ByteArrayOutputStream ostream = new ByteArrayOutputStream();
		byte[] buffer;
		while (true) {
			buffer = StreamUtil.read(istream);
			if (null == buffer) {
				if (0 == ostream.size()) {
					OutputStreamUtil.close(ostream);
					return null;
				}
				break;
			} else if (0 == buffer.length) {
				break;
			}

			if (false == OutputStreamUtil.write(ostream, buffer)) {
				listener.error();
				OutputStreamUtil.close(ostream);
				return null;
			}
		}

		buffer = ostream.toByteArray();
		OutputStreamUtil.close(ostream);

		// The listener sees the joined bytes once, not each chunk, and whatever it returns is the
		// result.
		return listener.read(buffer);
	}

	/**
	 * Returns the bytes written, or -1 for a null stream, a write failure or a null first chunk.
	 * For example, chunks of 100 and 50 followed by an empty one give 150; a null right away gives
	 * -1, but a null after those chunks gives 150.
	 */
	public static long copy(InputStream istream, OutputStream ostream, CopyListener listener) {
		if ((null == istream) || (null == ostream)) {
			Logger.error(StreamListenerSupport.class, "copy", "stream is null.");
			return -1;
		}

		if (null == listener) {
			listener = new CopyDummyListener();
		}

		long cnt = 0;
		byte[] buffer;
		while (true) {
			buffer = StreamUtil.read(istream);

			if (null == buffer) {
				return (0 == cnt) ? -1 : cnt;
			} else if (0 == buffer.length) {
				return cnt;
			}

			// The listener's answer is what gets written and counted.
			buffer = listener.read(buffer);
			if (false == OutputStreamUtil.write(ostream, buffer)) {
				listener.error();
				return -1;
			}

			cnt += buffer.length;
		}
	}

	/**
	 * Forwarding crosses over: chunk 1 goes through write2 to ostream2 and chunk 2 through write1
	 * to ostream1.
	 */
	public static boolean sync(InputStream istream1, OutputStream ostream1, InputStream istream2, OutputStream ostream2, SyncListener listener) {
		if ((null == istream1) || (null == ostream1) || (null == istream2) || (null == ostream2)) {
			Logger.error(StreamListenerSupport.class, "sync", "stream is null.");
			return false;
		}

		if (null == listener) {
			listener = new SyncDummyListener();
		}

		while (true) {
			byte[] buffer1 = StreamUtil.read(istream1);
			byte[] buffer2 = StreamUtil.read(istream2);

			buffer1 = listener.read1(buffer1);
			buffer2 = listener.read2(buffer2);

			if (false == ArrayUtil.empty(buffer1)) {
				if (false == OutputStreamUtil.write(ostream2, listener.write2(buffer1))) {
					listener.error();
					return false;
				}
			}

			if (false == ArrayUtil.empty(buffer2)) {
				if (false == OutputStreamUtil.write(ostream1, listener.write1(buffer2))) {
					listener.error();
					return false;
				}
			}

			// This is checked after writing, so a non-empty chunk from the other stream is still
			// forwarded in the pass where one side returns null.
			if ((null == buffer1) || (null == buffer2)) {
				Logger.trace(StreamListenerSupport.class, "sync", "buffer is null.");
				return false;
			}

			// Returns true only when ArrayUtil.emptyAND reports both chunks empty; otherwise
			// another pass is read.
			if (ArrayUtil.emptyAND(buffer1, buffer2)) {
				return true;
			}
		}
	}

	public interface ReadListener {

		public void error();

		public byte[] read(byte[] buffer);
	}

	public interface CopyListener {

		public void error();

		public byte[] read(byte[] buffer);
	}

	public interface SyncListener {

		public void error();

		public byte[] read1(byte[] buffer);
		
		public byte[] write1(byte[] buffer);
		
		public byte[] read2(byte[] buffer);

		public byte[] write2(byte[] buffer);
	}
}
