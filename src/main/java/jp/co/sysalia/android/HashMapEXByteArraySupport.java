/*
 * Byte arrays are stored as Base64 text and decoded again on each read.
 */
package jp.co.sysalia.android;

import net.iharder.Base64;

public class HashMapEXByteArraySupport extends HashMapEXHashMapSupport
{
	private static final long serialVersionUID = 1L;
	
	public boolean isByteArray( final int idx )
	{
		return this.isByteArray( String.format( "%d", idx ) );
	}
	
	/**
	 * True when the stored text decodes as Base64; the decoded bytes are thrown away.
	 */
	public boolean isByteArray( final String key )
	{
		if ( this.has( key ) == false )
			return false;
		
		try
		{
			Base64.decode(this.getString( key ));
			return true;
		} catch ( Exception e )
		{
			return false;
		}
	}
	
	public byte[] getByteArray( final int idx )
	{
		return this.getByteArray( String.format( "%d", idx ) );
	}
	
	/**
	 * The text is decoded twice, once in isByteArray and once here. Returns null for a missing key
	 * or text that does not decode.
	 */
	public byte[] getByteArray( final String key )
	{
		if ( this.isByteArray( key ) == false )
			return null;
		
		try
		{
			return Base64.decode(this.getString( key ));
		} catch ( Exception e )
		{
		}
		return null;
	}
	
	public String set( final int key, final byte[] val )
	{
		return this.set( String.format( "%d", key ), val );
	}
	
	public String set(long key, final byte[] val)
	{
		return set(String.format("%d", key), val);
	}
	
	public String set( final String key, final byte[] vals )
	{
		return this.set( key, Base64.encodeBytes( vals ) );
	}
}
