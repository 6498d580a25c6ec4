/*
 * Wraps HttpURLConnection calls so that each exception becomes a return value: false for actions,
 * 0 for the response code and null for streams. The has* checks open the same stream that the get*
 * methods return. getInputOrErrorStream combines them to reach a body whatever the status, since
 * HttpURLConnection throws from getInputStream for error status codes.
 */
package jp.co.sysalia.android;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class HttpURLConnectionUtil {
    /**
     * The call fails, giving false, when the method is not a valid HTTP verb or the connection is
     * already connected.
     */
    public static boolean setRequestMethod(final HttpURLConnection connection, final String method) {
        try {
            connection.setRequestMethod(method);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean disconnect(final HttpURLConnection connection) {
        try {
            connection.disconnect();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean connect(final HttpURLConnection connection) {
        try {
            connection.connect();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 0 is not a valid HTTP status, so callers can tell a failed request from any real response
     * code.
     */
    public static int getResponseCode(final HttpURLConnection con) {
        try {
            return con.getResponseCode();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Falls back to the error stream when the input stream cannot be opened; the error stream is
     * null when the server sent no error body.
     */
    public static InputStream getInputOrErrorStream(final HttpURLConnection connection) {
        if( hasInputStream(connection) ) {
            return getInputStream(connection);
        }
        return getErrorStream(connection);
    }

    public static boolean hasInputOrErrorStream(final HttpURLConnection connection) {
        if( hasInputStream(connection) ) {
            return true;
        }
        return hasErrorStream(connection);
    }

    public static InputStream getInputStream(final HttpURLConnection connection) {
        try {
            return connection.getInputStream();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean hasInputStream(final HttpURLConnection connection) {
        try {
            final InputStream stream = connection.getInputStream();
            if( stream != null ) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static InputStream getErrorStream(final HttpURLConnection connection) {
        try {
            return connection.getErrorStream();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean hasErrorStream(final HttpURLConnection connection) {
        try {
            final InputStream stream = connection.getErrorStream();
            if( stream != null ) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The connection throws, and this returns null, unless output was enabled with
     * setDoOutput(true) before the call.
     */
    public static OutputStream getOutputStream(final HttpURLConnection connection) {
        try {
            return connection.getOutputStream();
        } catch (Exception e) {
            return null;
        }
    }
}
