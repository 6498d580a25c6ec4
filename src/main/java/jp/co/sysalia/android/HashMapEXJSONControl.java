/*
 * Adds a switch that controls whether isHashMapEX looks at the stored text at all.
 */
package jp.co.sysalia.android;

public class HashMapEXJSONControl extends HashMapEXByteArraySupport
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Defaults to true, which means stored JSON text is recognised as a nested map.
	 */
	protected boolean autoDetectHashMapEX = true;
	
	public boolean setAutoDetectHashMapEX(boolean autoDetectHashMapEX)
	{
		this.autoDetectHashMapEX = autoDetectHashMapEX;
		return true;
	}
	
	@Override
	public boolean isHashMapEX(String key)
	{
		// This key is never treated as a nested map, whatever the flag is set to.
		if(StringUtil.equals("media_user_attributes", key))
			return false;
		if(autoDetectHashMapEX)
			return super.isHashMapEX(key);
		return false;
	}
}
