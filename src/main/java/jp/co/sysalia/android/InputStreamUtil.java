/*
 * Reads a whole InputStream into a byte array through a 65535-byte buffer, and closes streams
 * without throwing. The two-argument read turns a null stream or any read exception into -1, which
 * the loop in the one-argument read treats as end of data.
 */
package jp.co.sysalia.android;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class InputStreamUtil {
    public static boolean close(final InputStream stream) {
        try {
            stream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static byte[] read(final InputStream stream) {
        int read;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        final byte[] buffer = new byte[0xFFFF];
        while( true ) {
            read = read(stream, buffer);
            // Because errors also arrive as -1, a failure partway through returns the bytes read
            // so far.
            if( read < 0 ) {
                break;
            }
            if( !OutputStreamUtil.write(out, buffer, 0, read)) {
                OutputStreamUtil.close(out);
                return null;
            }
        }

        // An empty stream yields null rather than a zero-length array.
        if( out.size() == 0 ) {
            OutputStreamUtil.close(out);
            return null;
        }

        final byte[] data = out.toByteArray();
        OutputStreamUtil.close(out);
        return data;
    }


    public static int read(final InputStream stream, final byte[] buffer) {
        if( stream == null ) {
            Logger.error(InputStream.class, "read", "stream is null.");
            return -1;
        }
        try {
            return stream.read(buffer);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
