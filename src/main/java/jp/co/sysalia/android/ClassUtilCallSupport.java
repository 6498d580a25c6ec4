/*
 * Invokes a method by name through reflection, either on a class or on an instance. Each
 * single-target call first tries the lookup inherited from the parent's method support, then falls
 * back to a method declared on the class itself. It invokes whichever it finds through
 * MethodUtil.invoke and returns the result. When neither lookup finds the method, it logs an error
 * tagged with a bracketed number that identifies the overload and returns null. The array forms
 * repeat the call for each target and discard the results.
 */
package jp.co.sysalia.android;

import java.lang.reflect.Method;

public class ClassUtilCallSupport extends ClassUtilDeclaredMethodSupport {

	////////////////////////////////
	// call

	public static Object call( Class clazz, String methodName ) {
		// The hasMethod lookup comes first, so when both lookups would succeed, its method is the
		// one invoked; the declared lookup covers methods of the class itself at any access level.
		if ( hasMethod( clazz, methodName ) == true ) {
			Method method = getMethod( clazz, methodName );
			// No receiver is passed, which suits static methods.
			return MethodUtil.invoke( method, (Object) null, (Object[])null );
		} else if ( hasDeclaredMethod( clazz, methodName ) == true ) {
			Method method = getDeclaredMethod( clazz, methodName );
			return MethodUtil.invoke( method, (Object) null, (Object[])null );
		} else {
			Logger.error( ClassUtilCallSupport.class, "call", "failed to call [1]." );
		}
		return null;
	}

	public static Object call( Class clazz, String methodName, Class[] parameterTypes, Object... params ) {
		if ( hasMethod( clazz, methodName, parameterTypes ) == true ) {
			Method method = getMethod( clazz, methodName, parameterTypes );
			return MethodUtil.invoke( method, (Object) null, params );
		} else if ( hasDeclaredMethod( clazz, methodName, parameterTypes ) == true ) {
			Method method = getDeclaredMethod( clazz, methodName, parameterTypes );
			return MethodUtil.invoke( method, (Object) null, params );
		} else {
			Logger.error( ClassUtilCallSupport.class, "call", "failed to call [2]." );
		}
		return null;
	}

	/**
	 * Parameter types come from the arguments through getClasses, so whether a method matches
	 * depends on the types getClasses reports for each argument.
	 */
	public static Object call( Class clazz, String methodName, Object... params ) {
		return call( clazz, methodName, getClasses( params ), params );
	}

	public static void call( Class[] targets, String methodName ) {
		for( Class clazz : targets ) {
			call( clazz, methodName );
		}
	}

	public static void call( Class[] targets, String methodName, Class[] parameterTypes, Object... params ) {
		for( Class clazz : targets ) {
			call( clazz, methodName, parameterTypes, params );
		}
	}

	public static void call( Class[] targets, String methodName, Object... params ) {
		for( Class clazz : targets ) {
			call( clazz, methodName, params );
		}
	}

	/**
	 * The instance is both searched and used as the receiver. Passing a Class value selects the
	 * Class overloads above instead, because they are more specific.
	 */
	public static Object call( Object object, String methodName ) {
		if ( hasMethod( object, methodName ) == true ) {
			Method method = getMethod( object, methodName );
			return MethodUtil.invoke( method, object, (Object[])null );
		} else if ( hasDeclaredMethod( object, methodName ) == true ) {
			Method method = getDeclaredMethod( object, methodName );
			return MethodUtil.invoke( method, object, (Object[])null );
		} else {
			Logger.error( ClassUtilCallSupport.class, "call", "failed to call [3]." );
		}
		return null;
	}

	public static Object call( Object object, String methodName, Class[] parameterTypes, Object... params ) {
		if ( hasMethod( object, methodName, parameterTypes ) == true ) {
			Method method = getMethod( object, methodName, parameterTypes );
			return MethodUtil.invoke( method, object, params );
		} else if ( hasDeclaredMethod( object, methodName, parameterTypes ) == true ) {
			Method method = getDeclaredMethod( object, methodName, parameterTypes );
			return MethodUtil.invoke( method, object, params );
		} else {
			Logger.error( ClassUtilCallSupport.class, "call", "failed to call [4]." );
		}
		return null;
	}

	public static Object call( Object object, String methodName, Object... params ) {
		return call( object, methodName, ClassUtil.getClasses( params ), params );
	}

	public static void call( Object[] targets, String methodName ) {
		for( Object object : targets ) {
			call( object, methodName );
		}
	}

	public static void call( Object[] targets, String methodName, Class[] parameterTypes, Object... params ) {
		for( Object object : targets ) {
			call( object, methodName, parameterTypes, params );
		}
	}

	public static void call( Object[] targets, String methodName, Object... params ) {
		for( Object object : targets ) {
			call( object, methodName, params );
		}
	}

}
