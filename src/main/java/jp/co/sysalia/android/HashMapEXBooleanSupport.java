/*
 * Booleans are stored as "true" or "false". On read, "true" or any non-zero integer counts as
 * true.
 */
package jp.co.sysalia.android;

public class HashMapEXBooleanSupport extends HashMapEXDoubleSupport
{
	private static final long serialVersionUID = 1L;
	
	public boolean getBoolean(final int idx)
	{
		return getBoolean(String.format("%d", idx));
	}
	
	public boolean getBoolean(final String key)
	{
		return getBoolean(key, false);
	}
	
	/**
	 * The default applies only to a missing key. A present value such as "TRUE", "false", "0" or
	 * "yes" reads as false, because getInteger treats non-integer text as 0.
	 */
	public boolean getBoolean(final String key, boolean val)
	{
		if(!containsKey(key))
			return val;
		if(getString(key).equals("true"))
			return true;
		if(getInteger(key) != 0)
			return true;
		return false;
	}
	
	public String set(long key, final boolean bool)
	{
		return set(String.format("%d", key), bool);
	}
	
	public String set(final String key, final boolean bool)
	{
		return put(key, bool ? "true" : "false");
	}
	
	public String set(final int key, final boolean bool)
	{
		return this.set(String.format("%d", key), bool);
	}
	
}
