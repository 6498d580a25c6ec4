/*
 * Finds fields declared directly on a class, of any access level, by name. getDeclaredField logs,
 * prints the stack trace and returns null when the lookup fails; otherwise it makes the field
 * accessible so private fields can be read or written. hasDeclaredField does the same lookup
 * silently and only reports whether it succeeded.
 */
package jp.co.sysalia.android;

import java.lang.reflect.Field;

public class ClassUtilDeclaredFieldSupport extends ClassUtilFieldSupport {

	////////////////////////////////
	// getDeclaredField

	public static Field getDeclaredField( Class clazz, String key ) {
		Field field = null;
		try {
			field = clazz.getDeclaredField( key );
		} catch(Exception e) {
			e.printStackTrace();
			Logger.error( ClassUtilDeclaredFieldSupport.class, "getDeclaredField", "no such field '%s'.", key );
			return null;
		}
		if ( field == null ) {
			Logger.error( ClassUtilDeclaredFieldSupport.class, "getDeclaredField", "no such field '%s'.", key );
			return null;
		}
		field.setAccessible( true );
		return field;
	}

	/**
	 * Uses the object's runtime class, so fields declared only in a superclass are not found.
	 */
	public static Field getDeclaredField( Object object, String key ) {
		return getDeclaredField( object.getClass(), key );
	}

	////////////////////////////////
	// hasDeclaredField

	public static boolean hasDeclaredField( Class clazz, String key ) {
		Field field = null;
		try {
			field = clazz.getDeclaredField( key );
		} catch(Exception e) {
			return false;
		}
		if ( field == null ) {
			return false;
		}
		return true;
	}

	public static boolean hasDeclaredField( Object object, String key ) {
		return hasDeclaredField( object.getClass(), key );
	}

}
