/*
 * Exposes the progress of one transfer: getTotalByte against getContentLength, e.g. 512 of 2048
 * bytes means a quarter has arrived.
 */
package jp.co.sysalia.android;

/**
 * Byte counts of the current HTTP transfer, kept by the fetch code as the body arrives.
 */
public class HTTPUtil extends HTTPUtilPropertySupport {

    /** bytes of the body received so far */
    protected long totalByte = 0;
    /** the Content-Length of the response; -1 while unknown */
    protected long contentLength = -1;

    public long getTotalByte() {
        return this.totalByte;
    }

    /**
     * -1 (or 0) means the length is unknown, e.g. before the response or for a chunked body.
     */
    public long getContentLength() {
        return this.contentLength;
    }
}
