/*
 * Stores string values in insertion order and formats integer keys as decimal strings. Any null
 * value is stored as an empty string.
 */
package jp.co.sysalia.android;

import java.util.LinkedHashMap;

public class HashMapEXBase extends LinkedHashMap<String, String>
{
	private static final long serialVersionUID = 1L;
	
	public String[] getKeys()
	{
		return keySet().toArray( new String[ 0 ] );
	}
	
	public String[] getValues()
	{
		return values().toArray( new String[ 0 ] );
	}
	
	public boolean has( final int key )
	{
		return this.has( String.format( "%d", key ) );
	}
	
	public boolean has( final String key )
	{
		if ( key == null )
			return false;
		return super.containsKey( key );
	}
	
	public String put( final int key, final String val )
	{
		return this.put( String.format( "%d", key ), val );
	}
	
	@Override
	public String put( String key, String val )
	{
		// Turning null into "" means get returns null only for a key that is absent.
		if ( val == null )
			val = "";
		return super.put( key, val );
	}
	
	public String remove( final int key )
	{
		return super.remove( String.format( "%d", key ) );
	}
	
	/**
	 * The entries are copied one by one into a new HashMapEX.
	 */
	public HashMapEX copy()
	{
		return new HashMapEX( this );
	}
}
