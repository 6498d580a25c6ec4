package jp.co.sysalia.android;

/**
 * FileUtilListSupport.java
 * FileUtilListSupport
 *
 * A link of the FileUtil chain; no member of it is called yet.
 *
 * @see FileUtilSizeSupport
 */
public class FileUtilListSupport extends FileUtilSizeSupport {
}
