/*
 * Splits cookie-style text such as "a=1; b=2" into entries, and a later duplicate name overwrites
 * an earlier one.
 */
package jp.co.sysalia.android;

import java.util.ArrayList;

public class HashMapEXCookieSupport extends HashMapEXMultipartSupport
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * クッキーをセットします。
	 * 後に重複したクッキーのキーが来た場合、上書きされます。
	 * @param text	クッキーのテキスト
	 */
	public boolean setCookie( final String text )
	{
		if ( StringUtil.empty( text ) )
			return false;
		
		// Splits at each semicolon along with the whitespace after it.
		String[] cookies = StringUtil.preg_split( ";\\s*", text );
		if ( StringUtil.empty( cookies ) )
			return true;
		
		ArrayList<String> pair = new ArrayList<String>();
		for ( String cookie : cookies )
		{
			pair.clear();
			// The non-greedy group splits at the first '=', so "t=a=b" gives key "t" and value
			// "a=b". A piece with no '=' is stored as a key with an empty value.
			if ( StringUtil.preg_match( "^(.*?)=(.*)$", cookie, pair ) == false )
			{
				this.set( cookie, "" );
				continue;
			}
			
			this.set( pair.get( 1 ), pair.get( 2 ) );
		}
		
		return true;
	}

}
