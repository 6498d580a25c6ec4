/*
 * Builds and reads a map of string keys to string values, filled from Android objects, lists,
 * arrays, other maps, JSON, bytes or an XML pull parser. Every value is kept as text: numbers and
 * booleans are formatted on write, and nested maps are stored as JSON text and re-parsed on each
 * read. The XML path has the constructor walk the document and pass each start tag to xmlKey,
 * which picks a unique key, and then to xml, which builds the element's map recursively. The
 * dotted-path getters descend one segment per call through such nested maps.
 */
package jp.co.sysalia.android;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

@SuppressWarnings("serial")
public class HashMapEX extends HashMapEXEmptySupport
{
	public HashMapEX()
	{
	}
	
	/**
	 * The four edges become integer strings under "left", "top", "right" and "bottom"; a null Rect
	 * leaves the map empty.
	 */
	public HashMapEX( Rect data )
	{
		if ( data == null )
			return;
		
		this.set( "left", data.left );
		this.set( "top", data.top );
		this.set( "right", data.right );
		this.set( "bottom", data.bottom );
	}
	
	public HashMapEX( ArrayList<String> data )
	{
		if ( data == null )
			return;
		
		// Each element is stored under its position, so the first element is keyed by index 0.
		for ( int i = 0; i < data.size(); i ++ )
			this.set( i, data.get( i ) );
	}
	
	public HashMapEX( String[] data )
	{
		if ( data == null )
			return;
		
		for ( int i = 0; i < data.length; i ++ )
			this.set( i, data[ i ] );
	}
	
	public HashMapEX( AttributeSet attrs )
	{
		if ( attrs == null )
			return;
		
		for ( int i = 0; i < attrs.getAttributeCount(); i ++ )
			this.set( attrs.getAttributeName( i ), attrs.getAttributeValue( i ) );
	}
	
	public HashMapEX( Map<String, String> data )
	{
		if ( data == null )
			return;
		
		for ( String key : data.keySet() )
			this.put( key, data.get( key ) );
	}
	
	public HashMapEX( HashMapEX data )
	{
		// A null source and one with no entries both leave this map empty.
		if ( HashMapEX.empty( data ) )
			return;
		for (String key : data.getKeys()) {
			this.put(key, data.get(key));
		}
	}

	public HashMapEX( HashMap<String, String> data )
	{
		if ( data == null )
			return;
		
		for ( String key : data.keySet() )
			this.put( key, data.get( key ) );
	}
	
	public HashMapEX( Intent intent )
	{
		this.set( intent );
	}
	
	public HashMapEX( JSONArray data )
	{
		this.set( data );
	}
	
	public HashMapEX( JSONArrayEX data )
	{
		this.set( data );
	}
	
	public HashMapEX( JSONObject data )
	{
		this.set( data );
	}
	
	public HashMapEX( JSONObjectEX data )
	{
		this.set( data );
	}
	
	public HashMapEX( byte[] data )
	{
		if ( data == null )
			return;
		
		this.setJSON( new String( data, 0, data.length ) );
	}
	
	public HashMapEX( final String key, final int val )
	{
		this.set( key, val );
	}
	
	public HashMapEX( final String key, final String val )
	{
		this.set( key, val );
	}
	
	public HashMapEX( final String key, final boolean val )
	{
		this.set( key, val );
	}
	
	public HashMapEX( final String data )
	{
		this.setJSON( data );
	}
	
	/**
	 * Always returns a new map, and on duplicate keys the value from data2 wins. For example,
	 * {a:1,b:2} merged with {b:3} gives {a:1,b:3}. If data1 is empty, the result is just a copy of
	 * data2.
	 */
	static public HashMapEX merge( HashMapEX data1, HashMapEX data2 )
	{
		if ( empty( data1 ) )
			return new HashMapEX( data2 );
		
		HashMapEX data = new HashMapEX( data1 );
		data.merge( data2 );
		return data;
	}
	
	public boolean merge( String json )
	{
		// The JSON text is parsed into a temporary map first, and its entries then overwrite this
		// map's entries.
		return this.merge( new HashMapEX( json ) );
	}
	
	public boolean merge( HashMapEX params )
	{
		if ( params == null )
			return false;
		
		// Later values overwrite existing keys; only a null argument returns false.
		for ( String key : params.keySet() )
			this.put( key, params.get( key ) );
		
		return true;
	}
	
	public Hashtable<String, String> getHashtable()
	{
		Hashtable<String, String> record = new Hashtable<String, String>();
		
		String[] keys = this.getKeys();
		for ( String key : keys )
			record.put( key, this.getString( key ) );
		
		return record;
	}
	
	public ContentValues getContentValue()
	{
		ContentValues values = new ContentValues();
		
		for ( String key : this.getKeys() )
			values.put( key, this.getString( key ) );
		
		return values;
	}
	
	public Bundle getBundle()
	{
		Bundle bundle = new Bundle();
		
		String[] keys = this.getKeys();
		for ( String key : keys )
			bundle.putString( key, this.getString( key ) );
		
		return bundle;
	}
	
	/**
	 * Only the array itself is checked: an array that holds only null or empty maps still counts
	 * as non-empty.
	 */
	static public boolean empty( HashMapEX[] objs )
	{
		if ( objs == null
		||   objs.length == 0 )
			return true;
		
		return false;
	}
	
	static public boolean empty( HashMapEX obj )
	{
		if ( obj == null )
			return true;
		
		return obj.isEmpty();
	}
	
	/**
	 * Picks the key for a child element. The first tag with a name uses the bare name. When a
	 * second one arrives, the first is copied to "name#0" and the smallest free "name#N" is
	 * returned, with "name.count" set to N+1. For three <item> tags the keys are "item", then
	 * "item#1" (with "item#0" copied from "item" and a count of 2), then "item#2" with a count of
	 * 3. The bare "item" entry stays in place.
	 */
	private String xmlKey( HashMapEX params, XmlPullParser parser )
	{
		if ( params.containsKey( parser.getName() ) == false )
			return parser.getName();
		
		if ( params.containsKey( String.format( "%s#0", parser.getName() ) ) == false )
			params.set( String.format( "%s#0", parser.getName() ), params.getHashMapEX( parser.getName() ) );
		
		//	子供が複数のときは、key#数字になっているため、数字の最大値を求めなければならない
		int idx = 1;
		for ( ; ; idx ++ )
		{
			if ( params.containsKey( String.format( "%s#%d", parser.getName(), idx ) ) == false )
			{
				params.set( String.format( "%s.count", parser.getName() ), idx + 1 );
				return String.format( "%s#%d", parser.getName(), idx );
			}
		}
	}
	
	/**
	 * Must be called with the parser on a START_TAG. It returns with the parser on the matching
	 * END_TAG, which lets the caller's next() move past the element. It returns null if the parser
	 * throws.
	 */
	private HashMapEX xml( XmlPullParser parser )
	{
		HashMapEX params = new HashMapEX();
		
		try
		{
			String name = parser.getName();
			int eventType = parser.getEventType();
			if(eventType != XmlPullParser.START_TAG)
			{
				Logger.error(this, "xml", "eventType is not START_TAG.");
				return params;
			}
			else
			{
			
				for (int i = 0; i < parser.getAttributeCount(); i++)
					{
						Logger.trace(this, "xml", "key '%s', val '%s' is set.", parser.getAttributeName(i), parser.getAttributeValue(i));
						params.set( parser.getAttributeName( i ), parser.getAttributeValue( i ) );
					}
				
				eventType = parser.next();
				// A nested tag with the same name does not end this loop, because the recursive
				// call consumes that tag's own END_TAG.
				while ( eventType != XmlPullParser.END_TAG
				||  ! name.equals( parser.getName() ) )
				{
					if ( eventType == XmlPullParser.TEXT ) //TAG間のテキスト
					{
						
						String value = parser.getText();	//valueは<foo>タグ間のテキスト
						// Newlines are removed, not replaced, so "a\nb" becomes "ab". Each TEXT
						// event overwrites "text", so only the last text segment is kept.
						value = value.replaceAll( "\n", "" );
						value = value.trim();
						params.set("text", value);
						
					} else if ( eventType == XmlPullParser.START_TAG ) //タグ開始
					{
						// The argument order matters: xmlKey reads the tag name before xml moves
						// the parser on to the element's end tag.
						params.set( xmlKey( params, parser ), xml( parser ) );
						
					}
					eventType = parser.next();
				}
				return params;
			}
		} catch ( Exception e )
		{
			Logger.error(this, "xml", "eventType is not START_TAG.");
			return null;
		}
	}
	
	/**
	 * Top-level elements are keyed the same way as children. If the parser throws, the stack trace
	 * is printed and the entries built so far are kept.
	 */
	public HashMapEX( XmlPullParser parser )
	{
		if ( parser == null )
			return;
		
		try
		{
			int eventType = parser.getEventType();
			
			while ( eventType != XmlPullParser.END_DOCUMENT )
			{
				switch(eventType)
				{
					case XmlPullParser.START_DOCUMENT:
						//	処理はいらない
						//	eventType:0
						break;
					case XmlPullParser.END_DOCUMENT:
						//	処理はいらない
						//	eventType:1
						break;
					case XmlPullParser.START_TAG:
						//	eventType:2
						this.set( this.xmlKey( this, parser ), this.xml( parser ) );
						
						break;
					case XmlPullParser.END_TAG:
						//	処理はいらない
						//	eventType:3
						break;
					case XmlPullParser.TEXT:
						//	skip
						//	eventType:4
						break;
				}
				eventType = parser.next();
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Splits the key on dots and descends one segment per call. For "a.b.c", entry "a" is parsed
	 * as a map and "b.c" is looked up in it. Returns null when this map is empty or when an
	 * intermediate entry fails isHashMapEX.
	 */
	public String getStringRecursive( String key )
	{
		List<String> indexes = new LinkedList<String>( Arrays.asList( key.split( "\\." ) ) );
		if ( empty( this ) )
			return null;
		if ( indexes.size() == 0 )
			return null;
		
		key = indexes.get( 0 );
		indexes.remove( 0 );
		
		if ( indexes.isEmpty() )
			return this.getString( key );
		
		if ( this.isHashMapEX( key ) )
		{
			HashMapEX data = this.getHashMapEX( key, new HashMapEX() );
			return data.getStringRecursive( ArrayUtil.join( ".", indexes.toArray( new String[indexes.size()] ) ) );
		}
		
		return null;
	}
	
	public ArrayList<HashMapEX> getArrayRecursive( String key )
	{
		List<String> indexes = new LinkedList<String>( Arrays.asList( key.split( "\\." ) ) );
		if ( empty( this ) )
			return null;
		if ( indexes.size() == 0 )
			return null;
		
		key = indexes.get( 0 );
		indexes.remove( 0 );
		
		// The last segment does not select an entry. Every '#'-keyed entry of the map reached by
		// the earlier segments is returned, so "root.item" yields the item#N children of root.
		if ( indexes.isEmpty() )
			return this.getStringArrayList();
		
		if ( this.isHashMapEX( key ) )
		{
			HashMapEX data = this.getHashMapEX( key, new HashMapEX() );
			return data.getArrayRecursive( ArrayUtil.join( ".", indexes.toArray( new String[indexes.size()] ) ) );
		}
		
		return null;
	}
	
	/**
	 * Keys are sorted as strings, so "item#10" comes before "item#2". Every key containing '#' is
	 * included, whatever its prefix.
	 */
	public ArrayList<HashMapEX> getStringArrayList()
	{
		ArrayList<String> keys = new ArrayList<String>( this.keySet() );
		Collections.sort( keys );
		
		ArrayList<HashMapEX> items = new ArrayList<HashMapEX>();
		for ( String key : keys )
		{
			if ( key.contains( "#" ) == false )
				continue;
			items.add( this.getHashMapEX( key, new HashMapEX() ) );
		}
		return items;
	}
}
