/*
 * Integers are stored as decimal strings; getInteger checks each value before parsing it.
 */
package jp.co.sysalia.android;

public class HashMapEXIntegerSupport extends HashMapEXLongSupport
{
	private static final long serialVersionUID = 1L;
	
	public int getInteger( final int key )
	{
		return this.getInteger( String.format( "%d", key ) );
	}
	
	public int getInteger( final String key )
	{
		return this.getInteger( key, 0 );
	}
	
	/**
	 * The default is returned for a missing key, a null value, or text that MathUtil.isInt
	 * rejects. For example, "12" gives 12, while "1.5" or "abc" gives the default.
	 */
	public int getInteger( final String key, final int val )
	{
		if ( this.containsKey( key ) == false )
			return val;
		if ( this.get( key ) == null )
			return val;
		
		if ( MathUtil.isInt( this.get( key ) ) == false )
			return val;
		
		return MathUtil.parseInt( this.get( key ) );
	}
	
	public String set( final String key, final int val )
	{
		return this.put( key, String.format( "%d", val ) );
	}
	
	public String set( int key, final int val )
	{
		return this.set( String.format( "%d", key ), val );
	}
	
	public String set( long key, final int val )
	{
		return this.set( String.format( "%d", key ), val );
	}
}
