/*
 * Deep-copies JSON objects, maps, JSON arrays, collections and Java arrays into new org.json trees
 * in which booleans become 1 or 0, null becomes JSONObject.NULL, other wrapper values stay as they
 * are and any other leaf becomes its toString(). Each public coordinate overload walks one level
 * and passes every value to wrap, which picks the overload for that value's kind, so the recursion
 * stops at leaves; for example {"a":true,"b":[false,null]} becomes {"a":1,"b":[0,null]}.
 */
package jp.co.sysalia.mscore.event.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventParameterCoordinator {

	public static int coordinate(boolean b) {
		return b ? 1 : 0;
	}

	public static JSONObject coordinate(JSONObject target) {
		try {
			// Rebuilding from target's text leaves the caller's object untouched; values are then
			// replaced key by key, and a JSONException makes the whole result null rather than a
			// partial copy.
			JSONObject jObj = new JSONObject(target.toString());
			Iterator<String> iter = jObj.keys();
			while (iter.hasNext()) {
				String key = iter.next();
				jObj.put(key, wrap(jObj.get(key)));
			}
			return jObj;
		} catch (JSONException e) {
			return null;
		}
	}

	public static JSONObject coordinate(Map<?, ?> map) {
		try {
			JSONObject jObj = new JSONObject();
			for (Map.Entry<?, ?> entry : map.entrySet()) {
				// Keys are stored by toString(), so keys 1 and "1" share one name and the later
				// entry wins.
				jObj.put(entry.getKey().toString(), wrap(entry.getValue()));
			}
			return jObj;
		} catch (JSONException e) {
			return null;
		}
	}

	public static JSONArray coordinate(JSONArray target) {
		try {
			JSONArray jArr = new JSONArray(target.toString());
			for (int i = 0, len = jArr.length(); i < len; ++i) {
				jArr.put(i, wrap(jArr.get(i)));
			}
			return jArr;
		} catch (JSONException e) {
			return null;
		}
	}

	public static JSONArray coordinate(Collection<?> target) {
		JSONArray jArr = new JSONArray();
		for (Object object : target) {
			jArr.put(wrap(object));
		}
		return jArr;
	}

	/**
	 * Reached only from wrap, whose Object-typed argument selects this overload after its isArray
	 * check.
	 */
	private static JSONArray coordinate(Object target) {
		if (!target.getClass().isArray()) {
			return null;
		}
		JSONArray jArr = new JSONArray();
		for (int i = 0, len = Array.getLength(target); i < len; ++i) {
			jArr.put(wrap(Array.get(target, i)));
		}
		return jArr;
	}

	private static Object wrap(Object object) {
		if (object == null || object.equals(JSONObject.NULL)) {
			return JSONObject.NULL;
		} else if (object instanceof JSONObject) {
			return coordinate((JSONObject) object);
		} else if (object instanceof Map) {
			return coordinate((Map<?, ?>) object);
		} else if (object instanceof JSONArray) {
			return coordinate((JSONArray) object);
		} else if (object instanceof Collection) {
			return coordinate((Collection<?>) object);
		} else if (object.getClass().isArray()) {
			return coordinate(object);
		} else if (object instanceof Boolean) {
			return coordinate(((Boolean) object).booleanValue());
		} else if (isWrapperType(object)) {
			return object;
		} else {
			return object.toString();
		}
	}

	private static boolean isWrapperType(Object object) {
		return object instanceof Boolean || object instanceof Byte || object instanceof Character || object instanceof Short
				|| object instanceof Integer || object instanceof Long || object instanceof Float || object instanceof Double;
	}

}
