/*
 * Reads whatever bytes an input stream has ready, capped at CHUNK_SIZE, so a caller can poll a
 * stream without blocking.
 */
package jp.co.sysalia.android;

import java.io.InputStream;

/**
 * Root of the StreamUtil chain: reads a stream one chunk at a time.
 */
public class StreamBase {

	/** the largest chunk one read returns */
	protected static final int CHUNK_SIZE = 0xFFFF;

	/**
	 * Reads one chunk: the bytes available now, without blocking. A zero-length array means
	 * nothing is available yet; null means the end of the stream, an I/O error or a null stream.
	 */
	public static byte[] read(InputStream istream) {
		if (null == istream) {
			Logger.error(StreamBase.class, "read", "stream is null.");
			return null;
		}

		try {
			int available = istream.available();
			// available() is only an estimate; zero or less gives an empty array instead of null,
			// so callers can tell "no data yet" from the end of the stream.
			if (0 >= available) {
				return new byte[0];
			}

			byte[] buffer = new byte[Math.min(available, CHUNK_SIZE)];
			int cnt = istream.read(buffer);
			if (0 > cnt) {
				return null;
			}
			// A full read returns the buffer itself, and a short one is copied to an exact-size
			// array, so available 100 with cnt 60 gives 60 bytes.
			if (cnt == buffer.length) {
				return buffer;
			}

			byte[] chunk = new byte[cnt];
			System.arraycopy(buffer, 0, chunk, 0, cnt);
			return chunk;
		} catch (Exception e) {
			Logger.trace(StreamBase.class, "read", "failed to read.");
			return null;
		}
	}
}
