/*
 * Membership tests that scan an array or list for a value and return true on the first match and
 * false otherwise. Ints compare by value, Views and Strings by equals, and Contexts by reference
 * identity. The ArrayList overloads convert the list to an array through ArrayUtil and pass that
 * array to ArrayUtil.inArray. A null value or a null collection gives false without any scan.
 */
package jp.co.sysalia.android;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class ArrayUtilInArraySupport extends ArrayUtilJoinSupport {

	////////////////////////////////
	// inArray

	public static boolean inArray( int value, int[] targets ) {
		// Only the collection can be null here, since an int value cannot be; an empty array falls
		// through the loop to false.
		if ( targets == null ) {
			return false;
		}
		int count = targets.length;
		for( int offset = 0; offset < count; offset++ ) {
			if ( value == targets[offset] ) {
				return true;
			}
		}
		return false;
	}

	public static boolean inArray( View value, View[] targets ) {
		if ( value == null || targets == null ) {
			return false;
		}
		int count = targets.length;
		for( int offset = 0; offset < count; offset++ ) {
			if ( value.equals( targets[offset] ) ) {
				return true;
			}
		}
		return false;
	}

	public static boolean inArray( Context value, ArrayList<Context> targets ) {
		if ( value == null || targets == null ) {
			return false;
		}
		return ArrayUtil.inArray( value, ArrayUtil.toContextArray( targets ) );
	}

	public static boolean inArray( Context value, Context[] targets ) {
		if ( value == null || targets == null ) {
			return false;
		}
		int count = targets.length;
		for( int offset = 0; offset < count; offset++ ) {
			// This compares identity, not equals, so two distinct Context objects never match even
			// if they would compare equal.
			if ( targets[offset] == value ) {
				return true;
			}
		}
		return false;
	}

	public static boolean inArray( String value, ArrayList<String> targets ) {
		if ( value == null || targets == null ) {
			return false;
		}
		return ArrayUtil.inArray( value, ArrayUtil.toStringArray( targets ) );
	}

	public static boolean inArray( String value, String[] targets ) {
		if ( value == null || targets == null ) {
			return false;
		}
		int count = targets.length;
		for( int offset = 0; offset < count; offset++ ) {
			if ( value.equals( targets[offset] ) ) {
				return true;
			}
		}
		return false;
	}

	public static boolean inArray( View value, ArrayList<View> targets ) {
		if ( value == null || targets == null ) {
			return false;
		}
		return ArrayUtil.inArray( value, ArrayUtil.toViewArray( targets ) );
	}

}
