/*
 * Nested maps are stored as JSON text, and each read parses a fresh HashMapEX. Changes to a
 * returned map are not written back unless it is set again.
 */
package jp.co.sysalia.android;

public class HashMapEXHashMapSupport extends HashMapEXBooleanSupport
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Copies each entry and overwrites existing keys. Returns false without changes when data is
	 * null or empty.
	 */
	public boolean set( final HashMapEX data )
	{
		if ( HashMapEX.empty( data ) )
			return false;
		
		for ( String key : data.getKeys() )
			this.set( key, data.get( key ) );
		
		return true;
	}
	
	public HashMapEX getHashMapEX( final int idx )
	{
		return this.getHashMapEX( idx, new HashMapEX() );
	}
	
	public HashMapEX getHashMapEX( int idx, final HashMapEX val )
	{
		return this.getHashMapEX( String.format( "%d", idx ), val );
	}
	
	public HashMapEX getHashMapEX( final String key )
	{
		return this.getHashMapEX( key, new HashMapEX() );
	}
	
	/**
	 * The default is returned only when the key is absent. A present value is always passed to the
	 * String constructor, whether or not it holds JSON.
	 */
	public HashMapEX getHashMapEX( final String key, final HashMapEX val )
	{
		if ( this.has( key ) == false )
			return val;
		return new HashMapEX( getString( key ) );
	}
	
	public boolean isHashMapEX( final int idx )
	{
		return this.isHashMapEX( String.format( "%d", idx ) );
	}
	
	/**
	 * Detection rests on JSON.isJSON of the stored text, so a plain string gives false.
	 */
	public boolean isHashMapEX( final String key )
	{
		if ( this.has( key ) == false )
			return false;
		return JSON.isJSON(getString( key ));
	}

	public boolean isHashMapArray( final String key )
	{
		if ( this.has( key ) == false )
			return false;
		return JSON.isJSONArray( getString( key ) );
	}

	public String set( final String key, HashMapEX val )
	{
		// A null or empty map is stored as the JSON of an empty HashMapEX.
		if(HashMapEX.empty(val))
			val = new HashMapEX();
		return this.set( key, val.getJSON() );
	}
	
	public String set( int key, final HashMapEX val )
	{
		return this.set( String.format( "%d", key ), val.getJSON() );
	}
}
