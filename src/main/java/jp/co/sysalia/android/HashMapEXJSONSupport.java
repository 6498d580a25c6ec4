/*
 * Converts the map to and from JSON text, storing every value as a string. setJSON parses the text
 * and hands an object or array to the set overloads, which write each entry through the map's own
 * set. getJSON reads the keys back and uses isHashMapEX to decide which values to parse again as
 * nested JSON.
 */
package jp.co.sysalia.android;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HashMapEXJSONSupport extends HashMapEXJSONControl
{
	private static final long serialVersionUID = 1L;
	
	public HashMapEXJSONSupport()
	{
		super();
	}
	
	/**
	 * Never null: an empty map gives "{}". A value that isHashMapEX accepts is written as a nested
	 * object or array, every other value as a string.
	 */
	public String getJSON()
	{
		JSONObject json = new JSONObject();
		try
		{
			for ( String key : this.getKeys() )
			{
				if ( this.isHashMapEX( key ) )
					json.put( key, new JSONTokener( this.getString( key ) ).nextValue() );
				else
					json.put( key, this.getString( key ) );
			}
		} catch ( Exception e )
		{
			// An exception ends the loop; the keys put before it stay in the returned text.
			Logger.error( this, "getJSON", "failed to build json." );
		}
		return json.toString();
	}
	
	/**
	 * Object text sets one entry per key, array text the keys "0", "1", ...; nested objects and
	 * arrays are stored as their JSON text. Null or invalid text is logged and leaves the map as it is.
	 */
	public boolean setJSON( final String json )
	{
		if ( StringUtil.empty( json ) )
		{
			Logger.error( this, "setJSON", "json is empty." );
			return false;
		}
		
		Object data = null;
		try
		{
			// A parse error is dropped here; data stays null and reaches the log below, as does
			// text that is a bare number or string.
			data = new JSONTokener( json ).nextValue();
		} catch ( Exception e )
		{
		}
		
		if ( data instanceof JSONObject )
			return this.set( (JSONObject)data );
		if ( data instanceof JSONArray )
			return this.set( (JSONArray)data );
		
		Logger.error( this, "setJSON", "json '%s' is not valid.", json );
		return false;
	}
	
	public boolean set( final JSONObject data )
	{
		if ( data == null )
			return false;
		
		Iterator<String> keys = data.keys();
		while ( keys.hasNext() )
		{
			String key = keys.next();
			// e.g. {"a":1,"b":{"c":2}} stores a as "1" and b as "{\"c\":2}"; a JSON null is stored
			// as "null".
			this.set( key, data.opt( key ).toString() );
		}
		return true;
	}
	
	public boolean set( final JSONArray data )
	{
		if ( data == null )
			return false;
		
		for ( int i = 0; i < data.length(); i ++ )
			this.set( i, data.opt( i ).toString() );
		return true;
	}
}
