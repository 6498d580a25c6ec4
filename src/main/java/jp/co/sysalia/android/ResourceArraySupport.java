/*
 * Reads string-array resources by name, using the same check-then-load steps under the "array"
 * type. The indexed overload reuses the whole-array lookup and then picks one element from it.
 */
package jp.co.sysalia.android;

/**
 * ResourceArraySupport.java
 * ResourceArraySupport
 *
 * @see ResourceAnimSupport
 */

public class ResourceArraySupport extends ResourceAnimSupport {
	/** KEY_STRING_ARRAY */ protected static final String KEY_STRING_ARRAY = "array";
	/** getStringArrayClass */
	public static Class getStringArrayClass() {
		return ClassUtil.getInnerClass(KEY_STRING_ARRAY, Resource.r);
	}
	/** hasStringArray */
	public static boolean hasStringArray(String key) {
		return Resource.has(KEY_STRING_ARRAY, key);
	}
	/** getStringArray */
	public static String[] getStringArray(String key) {
		// Unknown keys are logged and return null before any Resources call is made.
		if(!Resource.hasStringArray(key)) {
			Logger.error(ResourceArraySupport.class, "getStringArray", "key '%s' is not found.", key);
			return null;
		}
		try {
			return Resource.getContext().getResources().getStringArray(Resource.get(KEY_STRING_ARRAY, key));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is reached only after the load above has thrown.
		Logger.error(ResourceArraySupport.class, "getStringArray", "failed to get '%s'.", key);
		return null;
	}
	/** getStringArray */
	public static String getStringArray(String key, int idx) {
		if(!Resource.hasStringArray(key)) {
			Logger.error(ResourceArraySupport.class, "getStringArray", "key '%s' is not found.", key);
			return null;
		}
		// The element is taken with ArrayUtil.objectAt. If the array load failed, this lookup is
		// given null.
		return ArrayUtil.objectAt(Resource.getStringArray(key), idx);
	}
}
