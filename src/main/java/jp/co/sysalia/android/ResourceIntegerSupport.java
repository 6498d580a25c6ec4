/*
 * Reads integer resources by name under the "integer" type. It returns -1 when the key is unknown
 * or the lookup throws. The two-argument form uses the caller's default only when the key is
 * unknown.
 */
package jp.co.sysalia.android;

/**
 * ResourceIntegerSupport.java
 * ResourceIntegerSupport
 *
 * @see ResourceIdSupport
 */

public class ResourceIntegerSupport extends ResourceIdSupport {
	/** KEY_INTEGER */ protected static final String KEY_INTEGER = "integer";
	/** getIntegerClass */
	public static Class getIntegerClass() {
		return ClassUtil.getInnerClass(KEY_INTEGER, Resource.r);
	}
	/** hasInteger */
	public static boolean hasInteger(String key) {
		return Resource.has(KEY_INTEGER, key);
	}
	/** getInteger */
	public static int getInteger(String key) {
		if(!Resource.hasInteger(key)) {
			Logger.error(ResourceIntegerSupport.class, "getInteger", "key '%s' is not found.", key);
			// -1 is also a possible resource value, so this return alone does not show that the
			// lookup failed.
			return -1;
		}
		try {
			return Resource.getContext().getResources().getInteger(Resource.get("integer", key));
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.error(ResourceIntegerSupport.class, "getInteger", "failed to get '%s'.", key);
		return -1;
	}
	/** getInteger */
	public static int getInteger(String key, int val) {
		// The labelled block jumps to the default when the key is missing. A key that exists but
		// fails to load still returns -1, not val.
		now:
		{
			if(!Resource.hasInteger(key)) break now;
			return Resource.getInteger(key);
		}
		return val;
	}
}
