/*
 * Copies entries into Intent extras as strings, and reads extras back by converting each one
 * according to its runtime type.
 */
package jp.co.sysalia.android;

import android.content.Intent;
import android.os.Bundle;

import java.util.Date;
import java.util.Set;

public class HashMapEXIntentSupport extends HashMapEXCookieSupport
{
	private static final long serialVersionUID = 1L;
	
	public Intent getIntent()
	{
		return this.getIntent( new Intent() );
	}
	
	public Intent getIntent( Intent intent )
	{
		// Every value goes in as a String extra, so a stored "5" comes back as a String, not an
		// int.
		for ( String key : this.keySet() )
			intent.putExtra( key, this.get( key ) );
		
		return intent;
	}
	
	/**
	 * Returns false when the intent, its extras or the extras' key set is null. Otherwise it
	 * returns true, even if some extras were skipped.
	 */
	public boolean set( Intent intent )
	{
		if ( intent == null )
			return false;
		
		Bundle bundle = intent.getExtras();
		if ( bundle == null )
			return false;
		
		Set<String> keys = bundle.keySet();
		if ( keys == null )
			return false;
		
		for ( String key : keys )
		{
			Object obj = intent.getExtras().get( key );
			// Only String, Integer, Float, Double, Boolean and Date extras are stored, and Dates
			// are converted with DateUtil.getDate. Any other type, such as a Long, is logged and
			// skipped.
			if ( obj instanceof String )
				this.set( key, intent.getExtras().getString( key ) );
			else if ( obj instanceof Integer )
				this.set( key, intent.getExtras().getInt( key ) );
			else if ( obj instanceof Float )
				this.set( key, intent.getExtras().getFloat( key ) );
			else if ( obj instanceof Double )
				this.set( key, intent.getExtras().getDouble( key ) );
			else if ( obj instanceof Boolean )
				this.set( key, intent.getExtras().getBoolean( key ) );
			else if ( obj instanceof Date )
				this.set( key, DateUtil.getDate( (Date)obj ) );
			else
				Logger.notice(this, "HashtableEX", "key '%s', class '%s' is not set into HashtableEX.", key, obj == null ? null : obj.getClass());
		}
		
		return true;
	}
}
