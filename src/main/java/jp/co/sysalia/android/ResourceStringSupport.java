/*
 * Reads string resources by name under the "string" type and turns the CharSequence from getText
 * into a plain String. Lookup failures are logged and give null.
 */
package jp.co.sysalia.android;

/**
 * ResourceStringSupport.java
 * ResourceStringSupport
 *
 * @see ResourceRawSupport
 */

public class ResourceStringSupport extends ResourceRawSupport {
	/** KEY_STRING */ protected static final String KEY_STRING = "string";
	/** getStringClass */
	public static Class getStringClass() {
		return ClassUtil.getInnerClass(KEY_STRING, Resource.r);
	}
	/** hasString */
	public static boolean hasString(String key) {
		return Resource.has(KEY_STRING, key);
	}
	/** getString */
	public static String getString(String key) {
		if(!Resource.hasString(key)) {
			Logger.error(ResourceStringSupport.class, "getString", "key '%s' is not found.", key);
			return null;
		}
		try {
			// toString drops any styling spans carried by the resource text.
			return Resource.getContext().getResources().getText(Resource.get("string", key)).toString();
		} catch (Exception e) {
			Logger.error(ResourceStringSupport.class, "getString", "failed to get '%s'.", key);
			return null;
		}
	}
	/** getString */
	public static String getString(String key, String val) {
		// Falls back to val only when the key is missing. A key that exists but fails to load
		// gives null, not val.
		now:
		{
			if(!Resource.hasString(key)) break now;
			return Resource.getString(key);
		}
		return val;
	}
}
