/*
 * Copies a contiguous run of elements out of an array into a new array, with one pair of overloads
 * per element type. Each two-argument form passes length -1, which means "to the end". The
 * three-argument form clamps the requested length to what remains after offset, copies element by
 * element and returns the new array. Only the references are copied into the new array; the
 * elements are the same objects. On a null array or zero length, the byte version returns null and
 * the others return an empty array.
 */
package jp.co.sysalia.android;

import android.graphics.Rect;

import java.io.File;

public class ArrayUtilSliceSupport {

	/**
	 * Delegates with length -1, so everything from offset onward is copied.
	 */
	public static byte[] slice( byte[] array, int offset ) {
		return ArrayUtil.slice( array, offset, -1 );
	}

	public static byte[] slice( byte[] array, int offset, int length ) {
		if ( array == null || length == 0 ) {
			return null;
		}
		// Worked example: with an array of length 5, offset 2 and length 10 runs past the end, so
		// length becomes 5 - 2 = 3 and indices 2 to 4 are copied; length -1 also gives 3.
		if ( length < 0 ) {
			length = array.length - offset;
		} else if( array.length < ( offset + length ) ) {
			length = array.length - offset;
		}
		// An offset past the end makes the computed length negative, for example length 5 with
		// offset 7 gives -2. That value is clamped to 0, so an empty array comes back instead of a
		// negative-size allocation.
		if ( length < 0 ) {
			length = 0;
		}
		byte[] result = new byte[length];
		int    output = 0;
		for ( int input = offset; input < ( offset + length ); input++ ) {
			result[output] = array[input];
			output++;
		}
		return result;
	}

	public static File[] slice( File[] array, int offset ) {
		return ArrayUtil.slice( array, offset, -1 );
	}

	public static File[] slice( File[] array, int offset, int length ) {
		// Unlike the byte version, a null array or zero length gives an empty array, so callers
		// can loop over the result directly.
		if ( array == null || length == 0 ) {
			return new File[0];
		}
		if ( length < 0 ) {
			length = array.length - offset;
		} else if( array.length < ( offset + length ) ) {
			length = array.length - offset;
		}
		if ( length < 0 ) {
			length = 0;
		}
		File[] result = new File[length];
		int    output = 0;
		for ( int input = offset; input < ( offset + length ); input++ ) {
			result[output] = array[input];
			output++;
		}
		return result;
	}

	public static HashMapEX[] slice( HashMapEX[] array, int offset ) {
		return ArrayUtil.slice( array, offset, -1 );
	}

	public static HashMapEX[] slice( HashMapEX[] array, int offset, int length ) {
		if ( array == null || length == 0 ) {
			return new HashMapEX[0];
		}
		// Logs the raw arguments before any clamping.
		Logger.trace( ArrayUtil.class, "slice", "array length is '%d', offset is '%d', length is '%d'.", array.length, offset, length );
		if ( length < 0 ) {
			length = array.length - offset;
		} else if( array.length < ( offset + length ) ) {
			length = array.length - offset;
		}
		if ( length < 0 ) {
			length = 0;
		}
		HashMapEX[] result = new HashMapEX[length];
		int    output = 0;
		for ( int input = offset; input < ( offset + length ); input++ ) {
			result[output] = array[input];
			output++;
		}
		return result;
	}

	public static Rect[] slice( Rect[] array, int offset ) {
		return ArrayUtil.slice( array, offset, -1 );
	}

	public static Rect[] slice( Rect[] array, int offset, int length ) {
		if ( array == null || length == 0 ) {
			return new Rect[0];
		}
		Logger.trace( ArrayUtil.class, "slice", "array length is '%d', offset is '%d', length is '%d'.", array.length, offset, length );
		if ( length < 0 ) {
			length = array.length - offset;
		} else if( array.length < ( offset + length ) ) {
			length = array.length - offset;
		}
		if ( length < 0 ) {
			length = 0;
		}
		Rect[] result = new Rect[length];
		int    output = 0;
		for ( int input = offset; input < ( offset + length ); input++ ) {
			result[output] = array[input];
			output++;
		}
		return result;
	}

	public static String[] slice( String[] array, int offset ) {
		return ArrayUtil.slice( array, offset, -1 );
	}

	public static String[] slice( String[] array, int offset, int length ) {
		if ( array == null || length == 0 ) {
			return new String[0];
		}
		Logger.trace( ArrayUtil.class, "slice", "array length is '%d', offset is '%d', length is '%d'.", array.length, offset, length );
		if ( length < 0 ) {
			length = array.length - offset;
		} else if( array.length < ( offset + length ) ) {
			length = array.length - offset;
		}
		if ( length < 0 ) {
			length = 0;
		}
		String[] result = new String[length];
		int    output = 0;
		for ( int input = offset; input < ( offset + length ); input++ ) {
			result[output] = array[input];
			output++;
		}
		return result;
	}

}
