/*
 * Finds methods declared directly on a class, at any access level, by name and optional parameter
 * types, and makes them accessible. Each getDeclaredMethod first confirms the method exists with
 * the matching hasDeclaredMethod, logging and returning null when it is absent, then repeats the
 * lookup and returns the accessible Method. The Object overloads search the argument's runtime
 * class. The Object... overloads derive parameter types from the arguments through getClasses.
 */
package jp.co.sysalia.android;

import java.lang.reflect.Method;

public class ClassUtilDeclaredMethodSupport extends ClassUtilMethodSupport {

	//////////////////////////////
	// getDeclaredMethod

	public static Method getDeclaredMethod( Class clazz, String methodName ) {
		// The check already performs the same lookup; it runs first so that a missing method is
		// logged here, and the later catch only covers failures on the second lookup.
		if ( !hasDeclaredMethod( clazz, methodName ) ) {
			Logger.error( ClassUtilDeclaredMethodSupport.class, "getDeclaredMethod", "method is not exist." );
			return null;
		}
		try {
			Method method = clazz.getDeclaredMethod( methodName );
			method.setAccessible( true );
			return method;
		} catch( Exception e ) {
			return null;
		}
	}

	public static Method getDeclaredMethod( Class clazz, String methodName, Class[] parameterTypes ) {
		if ( !hasDeclaredMethod( clazz, methodName, parameterTypes ) ) {
			Logger.error( ClassUtilDeclaredMethodSupport.class, "getDeclaredMethod", "method is not exist." );
			return null;
		}
		try {
			Method method = clazz.getDeclaredMethod( methodName, parameterTypes );
			method.setAccessible( true );
			return method;
		} catch( Exception e ) {
			return null;
		}
	}

	public static Method getDeclaredMethod( Class clazz, String methodName, Object... params ) {
		return getDeclaredMethod( clazz, methodName, getClasses( params ) );
	}

	public static Method getDeclaredMethod( Object object, String methodName ) {
		return getDeclaredMethod( object.getClass(), methodName );
	}

	public static Method getDeclaredMethod( Object object, String methodName, Class[] parameterTypes ) {
		return getDeclaredMethod( object.getClass(), methodName, parameterTypes );
	}

	public static Method getDeclaredMethod( Object object, String methodName, Object... params ) {
		return getDeclaredMethod( object, methodName, getClasses( params ) );
	}

	//////////////////////////////
	// hasDeclaredMethod

	public static boolean hasDeclaredMethod( Class clazz, String methodName ) {
		// A null class is logged and answered with false before any reflection is attempted.
		if ( clazz == null ) {
			Logger.error( ClassUtilDeclaredMethodSupport.class, "hasDeclaredMethod", "clazz is null." );
			return false;
		}
		Method method = null;
		try {
			// Class.getDeclaredMethod throws NoSuchMethodException for an absent method, and the
			// catch maps that to false; inherited methods are not seen.
			method = clazz.getDeclaredMethod( methodName );
			// setAccessible runs even though only existence is reported; if it throws, the catch
			// turns that into false too.
			method.setAccessible( true );
			return ( method != null ) ? true: false;
		} catch( Exception e ) {
			return false;
		}
	}

	public static boolean hasDeclaredMethod( Class clazz, String methodName, Class[] parameterTypes ) {
		if ( clazz == null ) {
			Logger.error( ClassUtilDeclaredMethodSupport.class, "hasDeclaredMethod", "clazz is null." );
			return false;
		}
		Method method = null;
		try {
			method = clazz.getDeclaredMethod( methodName, parameterTypes );
			method.setAccessible( true );
			return ( method != null ) ? true: false;
		} catch( Exception e ) {
			// Unlike the no-parameter check, this one prints the stack trace on every miss,
			// including an ordinary absent method.
			e.printStackTrace();
			return false;
		}
	}

	public static boolean hasDeclaredMethod( Class clazz, String methodName, Object... params ) {
		return hasDeclaredMethod( clazz, methodName, getClasses( params ) );
	}

	public static boolean hasDeclaredMethod( Object object, String methodName ) {
		return hasDeclaredMethod( object.getClass(), methodName );
	}

	public static boolean hasDeclaredMethod( Object object, String methodName, Class[] parameterTypes ) {
		return hasDeclaredMethod( object.getClass(), methodName, parameterTypes );
	}

	public static boolean hasDeclaredMethod( Object object, String methodName, Object... params ) {
		return hasDeclaredMethod( object, methodName, getClasses( params ) );
	}
}
