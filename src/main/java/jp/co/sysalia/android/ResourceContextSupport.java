/*
 * Holds the context that the Resource chain reads and sets the package whose ids are looked up.
 * initialize must run before get or has. It keeps the application context when there is one,
 * clears the id cache and loads the package's R class by reflection.
 */
package jp.co.sysalia.android;

import android.content.Context;
import android.content.res.Resources;

/**
 * ResourceContextSupport.java
 * ResourceContextSupport
 *
 * @see ResourceCacheSupport
 */

public class ResourceContextSupport extends ResourceCacheSupport {
	/** context: the application context */ protected static Context context = null;
	/** initialize: packageName names the resources and the R class; empty means the context's own package */
	public static boolean initialize(Context context, String packageName) {
		if(null == context) {
			Logger.error(ResourceContextSupport.class, "initialize", "context is null.");
			return false;
		}
		Context app = context.getApplicationContext();
		ResourceContextSupport.context = (null == app) ? context : app;
		// The default package comes from the context passed in, before any switch to the
		// application context.
		ResourceBase.packageName = StringUtil.empty(packageName) ? context.getPackageName() : packageName;
		// Ids of another package must not be served from the cache.
		cache.clear();
		try {
			// A missing R class is only traced, initialize still returns true, and r stays null,
			// so code that reads r must handle null.
			r = Class.forName(ResourceBase.packageName + ".R");
		} catch (Exception e) {
			Logger.trace(ResourceContextSupport.class, "initialize", "class '%s.R' is not found.", ResourceBase.packageName);
			r = null;
		}
		return true;
	}
	/** getContext */
	public static Context getContext() {
		return context;
	}
	/** hasContext */
	public static boolean hasContext() {
		return null != context;
	}
	/** getResources: null before initialize */
	public static Resources getResources() {
		if(!hasContext()) {
			return null;
		}
		return context.getResources();
	}
}
