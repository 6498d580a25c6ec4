/*
 * Opens a FileOutputStream on a file, appending or truncating per the flag, and returns null with
 * a printed stack trace if the file cannot be opened; the caller owns the returned stream and must
 * close it.
 */
package jp.co.sysalia.android;

import java.io.File;
import java.io.FileOutputStream;

/**
 * FileOutputStream を取り扱うクラスです。
 *
 */
public class FileOutputStreamUtil {
	
	/**
	 * FileOutputStreamオブジェクトを取得して返します。
	 * 
	 * @param file
	 * @param append
	 * @return
	 */
    public static FileOutputStream get(File file, boolean append) {
        try {
            return new FileOutputStream(file, append);
        } catch (Exception e) {
        	e.printStackTrace();
            return null;
        }
    }
}
