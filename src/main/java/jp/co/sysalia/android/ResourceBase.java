/*
 * Looks up Android resource ids by type and name through Resource, which supplies the context; the
 * static r and packageName fields are filled by ResourceContextSupport.initialize.
 */
package jp.co.sysalia.android;

/**
 * ResourceBase.java
 * ResourceBase
 *
 * Root of the Resource chain: resource ids by type and name.
 */

public class ResourceBase {
	/** r: the R class of the package given to initialize, null until then or when it has none */
	protected static Class r = null;
	/** packageName: the package whose resources are looked up */
	protected static String packageName = null;
	/** get: the resource id, 0 when it is not found or there is no context */
	public static int get(String type, String key) {
		if(!Resource.hasContext()) {
			Logger.error(Resource.class, "get", "context is null.");
			return 0;
		}
		if(null == type || null == key) {
			Logger.error(Resource.class, "get", "type or key is null.");
			return 0;
		}
		// getIdentifier takes the name before the type, so get("drawable", "icon") asks for
		// drawable/icon in packageName.
		return Resource.getResources().getIdentifier(key, type, packageName);
	}
	/** has */
	public static boolean has(String type, String key) {
		// Checked first so that a call before initialize does not cache 0 for the key.
		if(!Resource.hasContext()) {
			Logger.error(Resource.class, "has", "context is null.");
			return false;
		}
		// Any nonzero id counts as present, because getIdentifier returns 0 when nothing matches.
		return 0 != Resource.get(type, key);
	}
}
