package jp.co.sysalia.android;

/**
 * StreamHTTPSupport.java
 * StreamHTTPSupport
 *
 * A link of the StreamUtil chain; no member of it is called yet.
 *
 * @see StreamTimeoutSupport
 */
public class StreamHTTPSupport extends StreamTimeoutSupport {
}
