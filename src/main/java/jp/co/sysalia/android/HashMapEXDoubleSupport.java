package jp.co.sysalia.android;

import java.util.Locale;

public class HashMapEXDoubleSupport extends HashMapEXFloatSupport
{
	private static final long serialVersionUID = 1L;
	
	public String set( long key, final double val )
	{
		return this.set( String.format( "%d", key ), val );
	}
	
	public String set( final int key, final double val )
	{
		return this.set( String.format( "%d", key ), val );
	}
	
	/**
	 * "%f" keeps six decimals with a decimal point in every locale: 1.5 becomes "1.500000" and
	 * digits past the sixth are rounded off.
	 */
	public String set( final String key, final double val )
	{
		return this.put( key, String.format( Locale.US, "%f", val ) );
	}
	
	public double getDouble( final String key )
	{
		return this.getDouble( key, (float)0.0 );
	}
	
	/**
	 * The default is a float widened to double. A missing key, a null value or non-numeric text
	 * returns it.
	 */
	public double getDouble( final String key, final float val )
	{
		if ( this.containsKey( key ) == false )
			return val;
		if ( this.get( key ) == null )
			return val;
		
		if ( MathUtil.isDouble( this.get( key ) ) == false )
			return val;
		
		return MathUtil.parseDouble( this.get( key ) );
	}
}
