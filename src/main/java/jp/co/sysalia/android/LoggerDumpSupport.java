/*
 * Turns common Android, JSON and collection values into text and logs each under the tag
 * "vardump". Typed overloads report null by name where they check for it, then funnel into the two
 * String overloads, which pass a level, the tag and the text to Logger.execute. Overloads are
 * chosen by the argument's static type, so types without their own overload reach the Object
 * version.
 */
package jp.co.sysalia.android;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Location;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoggerDumpSupport extends LoggerBase {
	/**
	 * Logs the given message at TRACE level (7).
	 *
	 * @param val message to log
	 */
	public static void vardump(String val) {
		Logger.execute(Logger.LEVEL_TRACE, "vardump", val);
	}

	/**
	 * Formatting variant: passes INFO (5), not TRACE, so every dump that supplies format arguments
	 * is logged at INFO.
	 */
	public static void vardump(String val, Object... args) {
		Logger.execute(Logger.LEVEL_INFO, "vardump", val, args);
	}

	public static void vardump(Point v) {
		if (v == null) {
			Logger.vardump("Point is null.");
			return;
		}
		Logger.vardump("( %d, %d )", v.x, v.y);
	}

	public static void vardump(PointF v) {
		if (v == null) {
			Logger.vardump("Point is null.");
			return;
		}
		Logger.vardump("( %.2f, %.2f )", v.x, v.y);
	}

	public static void vardump(Location location) {
		if (location == null) {
			Logger.vardump("Location is null.");
			return;
		}

		// The text is formatted first into one string, so this goes through the TRACE overload
		// rather than the INFO one.
		Logger.vardump(String.format(
				"latitude is '%s', longitude is '%s', time is '%s'.",
				String.valueOf(location.getLatitude()),
				String.valueOf(location.getLongitude()),
				String.valueOf(location.getTime())));
	}

	public static void vardump(int val) {
		// The int is boxed into the varargs array, which selects the INFO overload.
		Logger.vardump("%d", val);
	}

	public static void vardump(long val) {
		Logger.vardump("%d", val);
	}

	public static void vardump(InputStream is) {
		// Only one read is made, so at most 65535 bytes, or whatever that first read returns, are
		// logged, and the stream is left at that position.
		byte[] buffer = new byte[65535];

		try {
			// On an exhausted stream read returns -1, the String constructor then throws, and the
			// catch logs the failure text; a null stream also ends in the catch.
			int read = is.read(buffer);
			Logger.vardump(new String(buffer, 0, read));
		} catch (Exception e) {
			Logger.vardump("failed to read from InputStream.");
		}
	}

	public static void vardump(HashMap<?, ?> var) {
		if (var == null) {
			Logger.vardump("Hashtable is null.");
			return;
		}
		for (Map.Entry<?, ?> hash : var.entrySet()) {
			Logger.vardump("'%s'=>'%s'", hash.getKey(), hash.getValue());
		}
	}

	public static void vardump(HashMap<?, ?>[] vars) {
		if (vars == null) {
			// A null array logs nothing, unlike the other overloads; null elements still log the
			// HashMap null message.
			return;
		}
		for (int i = 0; i < vars.length; i++) {
			Logger.vardump(vars[i]);
		}
	}

	public static void vardump(MotionEvent e) {
		// Any action other than down, up or move is logged as an empty string.
		String action = "";
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			action = "ACTION_DOWN";
		} else if (e.getAction() == MotionEvent.ACTION_UP) {
			action = "ACTION_UP";
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			action = "ACTION_MOVE";
		}
		Logger.vardump("getAction = '%s'", action);
		Logger.vardump("( getX(), getY() ) = ( %.2f, %.2f )", e.getX(), e.getY());
	}

	public static void vardump(Rect rect) {
		if (rect == null) {
			Logger.vardump("Rect is null.");
			return;
		}
		Logger.vardump("( %d, %d, %d, %d )", rect.left, rect.top,
				rect.right, rect.bottom);
	}

	public static void vardump(RectF rect) {
		if (rect == null) {
			Logger.vardump("Rect is null.");
			return;
		}
		Logger.vardump("( %f, %f, %f, %f )", rect.left, rect.top,
				rect.right, rect.bottom);
	}

	public static void vardump(Uri uri) {
		if (uri == null) {
			Logger.vardump("Uri is null.");
			return;
		}
		Logger.vardump("getPath() is '%s'.", uri.getPath());
		Logger.vardump("toString() is '%s'.", uri.toString());
	}

	public static void vardump(JSONObject json) {
		try {
			// Nested values are indented by 2 spaces; a JSONException or a null argument lands in
			// the catch.
			Logger.vardump(json.toString(2));
		} catch (Exception e) {
			Logger.vardump("json toString failed.");
		}
	}

	public static void vardump(JSONArray json) {
		try {
			Logger.vardump(json.toString(2));
		} catch (Exception e) {
			Logger.vardump("json toString failed.");
		}
	}

	public static void vardump(View view) {
		if (view == null) {
			Logger.vardump("View is null.");
			return;
		}
		Logger.vardump("view is '%s', tag is '%s'.", view.toString(),
				view.getTag());
	}

	public static void vardump(StackTraceElement[] elements) {
		if (elements == null) {
			Logger.vardump("StackTraceElement[] is null.");
			return;
		}
		for (StackTraceElement element : elements) {
			// Only the class name of each frame is logged, without the method or line.
			Logger.vardump("%s", element.getClassName());
		}
	}

	public static void vardump(String[] vars) {
		if (vars == null) {
			Logger.vardump("String[] is null.");
			return;
		}
		for (int i = 0; i < vars.length; i++) {
			// For example, {"a"} logs '0' => 'a' at TRACE, because the line is formatted before
			// the call.
			Logger.vardump(String.format("'%d' => '%s'", i, vars[i]));
		}
	}

	public static void vardump(Object object) {
		if (object == null) {
			Logger.vardump("Object is null.");
			return;
		}
		Logger.vardump(object.toString());
	}

	public static void vardump(Matrix var) {
		if (var == null) {
			Logger.vardump("Matrix is null.");
			return;
		}
		Logger.vardump(var.toShortString());
	}
}
