/*
 * Loads view animations by resource name: the key is first checked with Resource.has under the
 * "anim" type, then the id from Resource.get is passed to AnimationUtils.loadAnimation together
 * with the shared context.
 */
package jp.co.sysalia.android;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * ResourceAnimSupport.java
 * ResourceAnimSupport
 *
 * @see ResourceContextSupport
 */

public class ResourceAnimSupport extends ResourceContextSupport {
	/** KEY_ANIM */ protected static final String KEY_ANIM = "anim";
	/** getAnimClass */
	public static Class getAnimClass() {
		return ClassUtil.getInnerClass(KEY_ANIM, Resource.r);
	}
	/** hasAnim */
	public static boolean hasAnim(String key) {
		return Resource.has(KEY_ANIM, key);
	}
	/** getAnim */
	public static Animation getAnim(String key) {
		// A missing key is logged and gives null instead of throwing.
		if(!Resource.hasAnim(key)) {
			Logger.error(ResourceAnimSupport.class, "getAnim", "key '%s' is not found.", key);
			return null;
		}
		try {
			return AnimationUtils.loadAnimation(Resource.getContext(), Resource.get(KEY_ANIM, key));
		} catch (Exception e) {
			// Any failure while loading falls through to the logged null return below.
			e.printStackTrace();
		}
		Logger.error(ResourceAnimSupport.class, "getAnim", "failed to get '%s'.", key);
		return null;
	}
}
