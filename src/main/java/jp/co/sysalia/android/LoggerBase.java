/*
 * Formats and filters SDK log lines and writes them to logcat under one tag. Every public method
 * passes a level to print, which drops the line when the level is above Logger.level. Otherwise
 * print builds the prefixed text and maps the level to an android.util.Log priority.
 */
package jp.co.sysalia.android;

import android.util.Log;

/**
 * ログ出力の基底クラスです。
 * The level is Logger's own (Logger.level, set by setLevel and setDebugOn): a message is printed
 * only when its level is at or below it. The (self, method, format, args) forms print
 * "[<SimpleName>::<method>] <message>", where self is a class or an object.
 */
public class LoggerBase {

	/**
	 * One tag for every SDK line, so logcat can filter them together.
	 */
	private static final String TAG = "jp.co.sysalia";

	public static void error(String msg) {
		print(Logger.LEVEL_ERROR, msg);
	}

	public static void trace(String msg) {
		print(Logger.LEVEL_TRACE, msg);
	}

	public static void error(Object self, String method, String format, Object... args) {
		print(Logger.LEVEL_ERROR, self, method, format, args);
	}

	public static void warn(Object self, String method, String format, Object... args) {
		print(Logger.LEVEL_WARN, self, method, format, args);
	}

	public static void notice(Object self, String method, String format, Object... args) {
		print(Logger.LEVEL_NOTICE, self, method, format, args);
	}

	public static void debug(Object self, String method, String format, Object... args) {
		print(Logger.LEVEL_DEBUG, self, method, format, args);
	}

	public static void trace(Object self, String method, String format, Object... args) {
		print(Logger.LEVEL_TRACE, self, method, format, args);
	}

	/**
	 * 指定のレベルで出力します。The prefix is "[Logger::<method>]".
	 */
	public static void execute(int level, String method, String format, Object... args) {
		print(level, Logger.class, method, format, args);
	}

	private static void print(int level, Object self, String method, String format, Object... args) {
		// The filter runs before any formatting, so a dropped line costs no String.format.
		if (level > Logger.level) {
			return;
		}
		// A Class names itself; an object names its runtime class, so a subclass shows its own
		// name.
		String name = (self instanceof Class) ? ((Class<?>)self).getSimpleName()
				: (self == null ? "null" : self.getClass().getSimpleName());
		// With no arguments the text is printed as it is, so a '%' in it is no format specifier.
		String msg = (args == null || args.length == 0) ? format : String.format(format, args);
		// e.g. error(Hash.class, "sha1String", "str is null.") prints "[Hash::sha1String] str is
		// null.".
		print(level, String.format("[%s::%s] %s", name, method, msg));
	}

	private static void print(int level, String msg) {
		// Checked again because this form is also called straight from error(String) and
		// trace(String).
		if (level > Logger.level) {
			return;
		}
		int priority = Log.VERBOSE;
		// ERROR and any lower level map to Log.ERROR; the WARN test comes before the range test
		// for INFO, so WARN keeps its own priority, and a level matched by no test is printed as
		// VERBOSE.
		if (level <= Logger.LEVEL_ERROR) {
			priority = Log.ERROR;
		} else if (level == Logger.LEVEL_WARN) {
			priority = Log.WARN;
		} else if (level <= Logger.LEVEL_INFO) {
			priority = Log.INFO;
		} else if (level == Logger.LEVEL_DEBUG) {
			priority = Log.DEBUG;
		}
		// valueOf turns a null message into "null" rather than passing null to Log.println.
		Log.println(priority, TAG, String.valueOf(msg));
	}
}
