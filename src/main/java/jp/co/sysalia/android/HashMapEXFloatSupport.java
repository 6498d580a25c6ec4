package jp.co.sysalia.android;

import java.util.Locale;

public class HashMapEXFloatSupport extends HashMapEXIntegerSupport
{
	private static final long serialVersionUID = 1L;
	
	public String set( long key, final float val )
	{
		return this.set( String.format( "%d", key ), val );
	}
	
	public String set( final String key, final float val )
	{
		// "%f" keeps six decimals with a decimal point in every locale: 0.25f becomes "0.250000"
		// and digits past the sixth are rounded off.
		return this.put( key, String.format( Locale.US, "%f", val ) );
	}
	
	public float getFloat( final int key )
	{
		return this.getFloat( String.format( "%d", key ) );
	}
	
	public float getFloat( final String key )
	{
		return this.getFloat( key, (float)0.0 );
	}
	
	/**
	 * A missing key, a null value, or text that MathUtil.isFloat rejects returns val instead of
	 * throwing.
	 */
	public float getFloat( final String key, final float val )
	{
		if ( this.containsKey( key ) == false )
			return val;
		if ( this.get( key ) == null )
			return val;
		
		if ( MathUtil.isFloat( this.get( key ) ) == false )
			return val;
		
		return MathUtil.parseFloat( this.get( key ) );
	}
	
	public String set( final int key, final float val )
	{
		return this.set( String.format( "%d", key ), val );
	}
}
