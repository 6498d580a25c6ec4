package jp.co.sysalia.android;

/**
 * ResourceRawSupport.java
 * ResourceRawSupport
 *
 * A link of the Resource chain; raw resources are opened by Resource.openRawResource.
 *
 * @see ResourceIntegerSupport
 */

public class ResourceRawSupport extends ResourceIntegerSupport {
}
