/*
 * Checks FileUtil and StreamUtil together: a file is written, copied and read back, and streams
 * are copied and read. It also covers idle timeouts and listeners that end a read or replace its
 * data, and append or overwrite through FileOutputStreamUtil. Failure cases are expected to give
 * false or null rather than throw.
 */
package jp.co.sysalia.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StreamTest {

	/** A file is written, copied through the stream chain, read back and deleted. */
	@Test
	public void filesAndStreams() {
		Context context = RuntimeEnvironment.getApplication();
		String a = new File(context.getCacheDir(), "u4/a.txt").getPath();
		String b = new File(context.getCacheDir(), "u4/b.txt").getPath();

		// Japanese text checks that write and readString use the same charset.
		assertTrue(FileUtil.write("こんにちは", a));
		assertTrue(FileUtil.copy(a, b));
		assertEquals("こんにちは", FileUtil.readString(b));

		ByteArrayOutputStreamEX out = new ByteArrayOutputStreamEX();
		// copy returns the number of bytes copied, which equals the file size in bytes.
		assertEquals(FileUtil.sizeB(new File(b)), StreamUtil.copy(StreamUtil.getFileInputStream(b), out));
		assertArrayEquals(FileUtil.read(a), InputStreamUtil.read(new ByteArrayInputStream(out.toByteArray())));

		assertTrue(FileUtil.delete(b));
		assertFalse(FileUtil.isExist(b));
	}

	/** One chunk per read, the idle timeout, and the read and timeout listeners. */
	@Test
	public void chunksTimeoutAndListeners() throws Exception {
		final PipedOutputStream pout = new PipedOutputStream();
		PipedInputStream pin = new PipedInputStream(pout);
		// With the writer open but nothing written, read gives an empty array; a null stream gives
		// null.
		assertEquals(0, StreamUtil.read(pin).length);
		assertNull(StreamUtil.read((InputStream) null));

		// Data every 100 ms keeps a 400 ms idle timeout reading until the writer stops.
		Thread writer = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					for (int i = 0; i < 4; i++) {
						pout.write('x');
						pout.flush();
						Thread.sleep(100);
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		long start = System.currentTimeMillis();
		writer.start();
		// Four bytes arrive 100 ms apart, each gap shorter than the 400 ms idle limit, so the read
		// goes on; it ends only once the writer stops and 400 ms pass with no data, so at least
		// about 300 + 400 = 700 ms elapse.
		assertEquals("xxxx", new String(StreamUtil.read(pin, 400)));
		assertTrue(System.currentTimeMillis() - start >= 700);
		writer.join();

		// A timeout listener asking to exit ends the read at once.
		start = System.currentTimeMillis();
		// No data ever arrives, but exit() returning true stops the read long before the 10 s
		// timeout.
		assertEquals(0, StreamUtil.read(pin, 10000, null, new StreamUtil.TimeoutListener() {
			@Override
			public boolean exit() {
				return true;
			}
		}).length);
		assertTrue(System.currentTimeMillis() - start < 5000);

		// The read listener gets the whole stream and its answer is the result.
		byte[] read = StreamUtil.read(new ByteArrayInputStream("abc".getBytes()), new StreamUtil.ReadListener() {
			@Override
			public void error() {
			}

			@Override
			public byte[] read(byte[] buffer) {
				return new String(buffer).toUpperCase().getBytes();
			}
		});
		assertEquals("ABC", new String(read));

		// The copy listener's answer is what gets written.
		ByteArrayOutputStreamEX copied = new ByteArrayOutputStreamEX();
		// The count 3 is the byte count, and the bytes written are the listener's upper-cased
		// copy.
		assertEquals(3, StreamUtil.copy(new ByteArrayInputStream("abc".getBytes()), copied, new StreamUtil.CopyListener() {
			@Override
			public void error() {
			}

			@Override
			public byte[] read(byte[] buffer) {
				return new String(buffer).toUpperCase().getBytes();
			}
		}));
		assertEquals("ABC", new String(copied.toByteArray()));
	}

	/** Append and truncate through FileOutputStreamUtil, and false/null on a closed stream or a bad path. */
	@Test
	public void appendTruncateAndBadTargets() {
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "u4x");
		String f = new File(dir, "c.txt").getPath();
		assertTrue(FileUtil.write("ab", f));
		// The third argument true appends instead of overwriting.
		assertTrue(FileUtil.write("cd", f, true));
		assertEquals("abcd", FileUtil.readString(f));

		// false opens the file for overwrite, so only the newly written text remains.
		FileOutputStream out = FileOutputStreamUtil.get(new File(f), false);
		// Offset 1 and length 2 on "xyz" write "yz"; on 日本語 they write 本語, which reads back as the
		// same characters.
		assertTrue(OutputStreamUtil.write(out, "xyz".toCharArray(), 1, 2));
		assertTrue(OutputStreamUtil.close(out));
		assertEquals("yz", FileUtil.readString(f));
		out = FileOutputStreamUtil.get(new File(f), false);
		assertTrue(OutputStreamUtil.write(out, "日本語".toCharArray(), 1, 2));
		assertTrue(OutputStreamUtil.close(out));
		assertEquals("本語", FileUtil.readString(f));
		// Writing to the stream closed above returns false, and closing null returns false.
		assertFalse(OutputStreamUtil.write(out, new byte[] { 1 }));
		assertFalse(OutputStreamUtil.close(null));

		// A directory cannot be opened as a file, so null comes back; writing below a path that is
		// a file fails.
		assertNull(FileOutputStreamUtil.get(dir, false));
		assertFalse(FileUtil.write("x", new File(f, "d.txt").getPath()));

		// A folder whose listing fails is still handled.
		File unlisted = new File(dir, "unlisted") {
			@Override
			public String[] list() {
				return null;
			}
		};
		assertTrue(unlisted.mkdirs());
		assertTrue(FileUtil.delete(unlisted));
		assertFalse(unlisted.exists());
	}
}
