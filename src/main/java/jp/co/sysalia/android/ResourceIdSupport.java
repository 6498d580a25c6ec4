/*
 * Gives the nested drawable and id classes of the R class loaded by initialize through
 * ClassUtil.getInnerClass; both read Resource.r, so they depend on initialize having run.
 */
package jp.co.sysalia.android;

/**
 * ResourceIdSupport.java
 * ResourceIdSupport
 *
 * @see ResourceArraySupport
 */

public class ResourceIdSupport extends ResourceArraySupport {
	/** KEY_DRAWABLE */ protected static final String KEY_DRAWABLE = "drawable";
	/** KEY_ID */ protected static final String KEY_ID = "id";
	/** getDrawableClass */
	public static Class getDrawableClass() {
		return ClassUtil.getInnerClass(KEY_DRAWABLE, Resource.r);
	}
	/** getIdClass */
	public static Class getIdClass() {
		return ClassUtil.getInnerClass(KEY_ID, Resource.r);
	}
}
