/*
 * Holds the shared static log level, which starts at NOTICE, and a debug flag that setDebugOn
 * turns on while raising the level to TRACE.
 */
package jp.co.sysalia.android;

public class Logger extends LoggerDumpSupport {
	// ログレベルの定義
	public static final int LEVEL_NONE = 0x00;
	public static final int LEVEL_FATAL = 0x01;
	public static final int LEVEL_ERROR = 0x02;
	public static final int LEVEL_WARN = 0x03;
	public static final int LEVEL_NOTICE = 0x04;
	public static final int LEVEL_INFO = 0x05;
	public static final int LEVEL_DEBUG = 0x06;
	public static final int LEVEL_TRACE = 0x07;

	// ログレベルのデフォルト値
	protected static int level = LEVEL_NOTICE;

	public static void setLevel(int level) {
		Logger.level = level;
	}

	// デバッグモード
	private static boolean isMediaDebug = false;

	// デバッグモードを設定する外部API
	public static void setDebugOn() {
		isMediaDebug = true;
		setLevel(LEVEL_TRACE);
	}

	/**
	 * Reports the flag as the string "1" or "0"; once set it stays "1", since only setDebugOn
	 * writes this private field.
	 */
	public static String isDebugOn() {
		return isMediaDebug ? "1" : "0";
	}
}
