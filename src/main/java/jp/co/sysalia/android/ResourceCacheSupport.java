/*
 * Keeps resource-id lookups in a static map keyed as "type.key". After the first ResourceBase.get
 * for a type and name pair, later calls for that pair read the stored id from the map.
 */
package jp.co.sysalia.android;

/**
 * ResourceCacheSupport.java
 * ResourceCacheSupport
 *
 * @see ResourceBase
 */

public class ResourceCacheSupport extends ResourceBase {
	/** cache */ protected static HashMapEX cache = new HashMapEX();
	/** getCacheKey */
	protected static String getCacheKey(String type, String key) {
		// For example, type "anim" and key "fade" give "anim.fade".
		return String.format("%s.%s", type, key);
	}
	/** hasCache */
	protected static boolean hasCache(String type, String key) {
		return cache.has(Resource.getCacheKey(type, key));
	}
	/** getCache */
	protected static int getCache(String type, String key) {
		// -1 is returned when the entry holds no integer.
		return cache.getInteger(Resource.getCacheKey(type, key), -1);
	}
	/** setCache */
	protected static void setCache(String type, String key, int val) {
		cache.set(Resource.getCacheKey(type, key), val);
	}
	/** get */
	public static int get(String type, String key) {
		if(Resource.hasCache(type, key)) {
			Logger.trace(ResourceCacheSupport.class, "get", "cache is hit.");
			return Resource.getCache(type, key);
		}
		int val = ResourceBase.get(type, key);
		// The result is stored whatever its value, so the next call for this pair is served from
		// the map.
		Resource.setCache(type, key, val);
		return val;
	}
}
