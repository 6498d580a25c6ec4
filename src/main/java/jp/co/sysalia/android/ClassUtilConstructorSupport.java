/*
 * Reflective construction helpers that find a public constructor by parameter types through
 * Class.getConstructor and call it with the given arguments. Exceptions from the lookup or from
 * the constructor are caught and turned into a null result, without logging.
 */
package jp.co.sysalia.android;

import java.lang.reflect.Constructor;

public class ClassUtilConstructorSupport extends ClassUtilObjectSupport {

	/**
	 * If the lookup fails, it yields a null constructor; newInstance catches the resulting
	 * exception and returns null.
	 */
	public static Object newInstance( Class clazz, Object... params ) {
		Constructor constructor = getConstructor( clazz, getClasses( params ) );
		return newInstance( constructor, params );
	}

	public static Object newInstance( Class clazz, Class[] parameterTypes, Object... params ) {
		Constructor constructor = getConstructor( clazz, parameterTypes );
		return newInstance( constructor, params );
	}

	public static Object newInstance( Constructor constructor ) {
		try {
			return constructor.newInstance();
		} catch(Exception e) {
			return null;
		}
	}

	public static Object newInstance( Constructor constructor, Object... params ) {
		try {
			return constructor.newInstance( params );
		} catch(Exception e) {
			return null;
		}
	}

	public static Constructor getConstructor( Class clazz ) {
		try {
			return clazz.getConstructor();
		} catch(Exception e) {
			return null;
		}
	}

	public static Constructor getConstructor( Class clazz, Object... params ) {
		try {
			return clazz.getConstructor( getClasses( params ) );
		} catch(Exception e) {
			return null;
		}
	}

	public static Constructor getConstructor( Class clazz, Class[] parameterTypes ) {
		try {
			return clazz.getConstructor( parameterTypes );
		} catch(Exception e) {
			return null;
		}
	}

}
