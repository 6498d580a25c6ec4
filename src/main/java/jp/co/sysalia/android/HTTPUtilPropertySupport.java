/*
 * Holds state for HTTP helpers: the current connection, its URL and a reusable transfer buffer of
 * 128 KiB (131072 bytes) by default.
 */
package jp.co.sysalia.android;

import java.net.HttpURLConnection;

public class HTTPUtilPropertySupport {

    protected HttpURLConnection httpURLConnection = null;
    protected String url = null;
    protected byte[] buffer = new byte[128 * 1024];


    /**
     * Replaces the buffer with a new zeroed array; getBuffer returns this same array, not a copy.
     */
    public void setBufferSize(int bufferSize) {
        this.buffer = new byte[bufferSize];
    }

    public byte[] getBuffer() {
        return this.buffer;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * True just when a connection object is set; no network check is made.
     */
    public boolean isConnected() {
        if (this.httpURLConnection == null) {
            return false;
        }
        return true;
    }


}
