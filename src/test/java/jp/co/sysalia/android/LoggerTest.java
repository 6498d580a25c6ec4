/*
 * Drives Logger through ordinary library calls and reads the log captured by Robolectric to check
 * which levels pass the filter and how each line is formed as priority plus message.
 */
package jp.co.sysalia.android;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
	@After
	public void restoreLevel() {
		// The level is static, so it is reset to NOTICE after each test to keep other tests' log
		// output unchanged.
		Logger.setLevel(Logger.LEVEL_NOTICE);
	}

	private static List<String> lines() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			lines.add(item.type + " " + item.msg);
		}
		// Clearing after each read lets every assertion see only the lines logged since the
		// previous call.
		ShadowLog.clear();
		return lines;
	}

	// The library's own logging honours Logger's level and prints "[Class::method] message".
	@Test
	public void levelFiltersAndFormsOfTheMessage() {
		ShadowLog.clear();
		new Vector(2).get(5);
		ArrayUtil.slice(new String[] { "a" }, 0, 1);
		// At the default level only Vector's error appears; slice's trace line is filtered out.
		assertEquals(List.of(Log.ERROR + " [Vector::get] index is out of bounds."), lines());

		Logger.setLevel(Logger.LEVEL_TRACE);
		ArrayUtil.slice(new String[] { "a" }, 0, 1);
		// With no arguments the text is logged as it is, so %s survives; with arguments it is
		// formatted and logged at INFO.
		Logger.vardump("100%s done");
		Logger.vardump("( %d, %d )", 1, 2);
		// Two equal points give a zero-length vector, which logs a warning.
		MathUtil.angle(new PointF(1, 1), new PointF(1, 1), new PointF(2, 2));
		assertEquals(List.of(
				Log.VERBOSE + " [ArrayUtil::slice] array length is '1', offset is '0', length is '1'.",
				Log.VERBOSE + " [Logger::vardump] 100%s done",
				Log.INFO + " [Logger::vardump] ( 1, 2 )",
				Log.WARN + " [MathUtil::get] length is zero."), lines());

		Logger.setLevel(Logger.LEVEL_NONE);
		// NONE drops even errors.
		Logger.error("[Util::x] hidden");
		assertEquals(List.of(), lines());
	}
}
