/*
 * Joins strings with a glue text; the array form copies into a list and hands it to
 * ArrayUtil.join, whose list form below does the work.
 */
package jp.co.sysalia.android;

import java.util.ArrayList;
import java.util.Arrays;

public class ArrayUtilJoinSupport extends ArrayUtilSizeSupport {

	/**
	 * The glue goes only between elements; an empty array gives "" and a null one null.
	 */
	public static String join( String glue, String[] values ) {
		if ( values == null ) {
			Logger.error( ArrayUtil.class, "join", "values is null." );
			return null;
		}
		return ArrayUtil.join( glue, new ArrayList<String>( Arrays.asList( values ) ) );
	}

	/**
	 * e.g. glue "," over ["a", "b", "c"] appends a, then ",b", then ",c" for "a,b,c"; a null
	 * element is written as "null".
	 */
	public static String join( String glue, ArrayList<String> values ) {
		if ( values == null ) {
			Logger.error( ArrayUtil.class, "join", "values is null." );
			return null;
		}
		StringBuilder builder = new StringBuilder();
		for ( int i = 0; i < values.size(); i++ ) {
			if ( i > 0 ) {
				builder.append( glue );
			}
			builder.append( values.get( i ) );
		}
		return builder.toString();
	}
}
