/*
 * Reports element counts, returning -1 when the empty helpers judge the String list, String array
 * or byte array empty, but 0 for a null Object array.
 */
package jp.co.sysalia.android;

import java.util.ArrayList;

public class ArrayUtilSizeSupport extends ArrayUtilSliceSupport {

	public static int size( ArrayList<String> vals ) {
		if ( ArrayUtil.empty( vals ) ) {
			return -1;
		} else {
			return vals.size();
		}
	}

	public static int size( Object[] vars ) {
		if ( vars == null ) {
			return 0;
		} else {
			return vars.length;
		}
	}

	public static int size( String[] vals ) {
		if ( StringUtil.empty( vals ) ) {
			return -1;
		} else {
			return vals.length;
		}
	}

	public static int size( byte[] vals ) {
		if ( ArrayUtil.empty( vals ) ) {
			return -1;
		} else {
			return vals.length;
		}
	}

}
