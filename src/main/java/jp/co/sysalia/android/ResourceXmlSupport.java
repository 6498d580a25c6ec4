/*
 * Opens XML resources by name under the "xml" type. It returns an XmlResourceParser from the
 * shared context's Resources, or null after logging if the key is unknown or the lookup throws.
 */
package jp.co.sysalia.android;

import android.content.res.XmlResourceParser;

/**
 * ResourceXmlSupport.java
 * ResourceXmlSupport
 *
 * @see ResourceStringSupport
 */

public class ResourceXmlSupport extends ResourceStringSupport {
	/** KEY_XML */ protected static final String KEY_XML = "xml";
	/** getXmlClass */
	public static Class getXmlClass() {
		return ClassUtil.getInnerClass(KEY_XML, Resource.r);
	}
	/** hasXml */
	public static boolean hasXml(String key) {
		return Resource.has("xml", key);
	}
	/** getXml */
	public static XmlResourceParser getXml(String key) {
		if(!Resource.hasXml(key)) {
			Logger.error(ResourceXmlSupport.class, "getXml", "key '%s' is not found.", key);
			return null;
		}
		try {
			// The parser is handed to the caller, who should close it when done.
			return Resource.getContext().getResources().getXml(Resource.get("xml", key));
		} catch (Exception e) {
			Logger.error(ResourceXmlSupport.class, "getXml", "failed to get '%s'.", key);
			return null;
		}
	}
}
