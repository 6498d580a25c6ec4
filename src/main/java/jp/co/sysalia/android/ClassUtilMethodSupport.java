/*
 * Finds public methods, including inherited ones, by name and parameter types through
 * Class.getMethod, either as a yes/no check (hasMethod) or as the Method itself (getMethod).
 * Overloads taking an Object resolve on its runtime class. Overloads taking an Object[] of
 * arguments first turn the arguments into a parameter-type array with getClasses. getMethod always
 * runs hasMethod first, so a miss is logged and returns null.
 */
package jp.co.sysalia.android;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * メソッドに対応したクラスユーティリティです。
 *
 */
public class ClassUtilMethodSupport extends ClassUtilDeclaredFieldSupport {
	
	/**
	 * 指定のクラスのメソッドがいるかチェックします。
	 * 
	 * @param clazz
	 * @param name
	 * @return
	 */
    public static boolean hasMethod (Class<?> clazz, String name) {
    	
    	if (clazz == null) {
            Logger.error(ClassUtilMethodSupport.class, "hasMethod", "clazz is null.");
    		return false;
    	}
        Method m = null;
        try {
            // Class.getMethod treats a null parameter-type array as an empty one, so only a public
            // no-argument method matches.
            m = clazz.getMethod (name, (Class[])null);
        } catch (Exception e) {
            return false;
        }
        return (m != null) ? true : false;
    }
    
    /**
     * 指定のクラスのメソッドがいるかチェックします。
     * 
     * @param clazz
     * @param name
     * @param params
     * @return
     */
    public static boolean hasMethod (Class<?> clazz, String name, Class<?>[] params) {
    	
    	if (clazz == null) {
            Logger.error(ClassUtilMethodSupport.class, "hasMethod", "clazz is null.");
    		return false;
    	}
        Method m = null;
        try {
            m = clazz.getMethod (name, params);
        } catch (Exception e) {
            return false;
        }
        return (m != null) ? true : false;
    }
    
    /**
     * 指定のクラスのメソッドがいるかチェックします。
     * 
     * @param clazz
     * @param name
     * @param params
     * @return
     */
    public static boolean hasMethod (Class<?> clazz, String name, Object[] params) {
    	// params must not be null, since getClasses reads its length.
    	return hasMethod (clazz, name, getClasses (params));
    }
    
    /**
     * 指定のクラスのメソッドがいるかチェックします。
     * 
     * @param object
     * @param name
     * @return
     */
    public static boolean hasMethod (Object object, String name) {
    	// Overload choice is by static type: a Class passed as Class goes to the Class overload,
    	// but one typed as Object lands here and searches java.lang.Class's own methods.
    	if (object == null) return false;
    	return hasMethod (object.getClass(), name);
    }
    
    /**
     * 指定のクラスのメソッドがいるかチェックします。
     * 
     * @param object
     * @param name
     * @param params
     * @return
     */
    public static boolean hasMethod (Object object, String name, Class<?>[] params) {
    	if (object == null) return false;
    	return hasMethod (object.getClass(), name, params);
    }
    
    /**
     * 指定のクラスのメソッドがいるかチェックします。
     * 
     * @param object
     * @param name
     * @param params
     * @return
     */
    public static boolean hasMethod (Object object, String name, Object[] params) {
    	// getClasses runs before the null check on object, so even a null object needs a non-null
    	// params array.
    	return hasMethod (object, name, getClasses (params));
    }
    
	/**
	 * 指定のクラスのメソッドを取得します。
	 * 
	 * @param clazz
	 * @param name
	 * @return
	 */
    public static Method getMethod (Class<?> clazz, String name) {
        
    	// The existence check logs the miss; the lookup is then done a second time to obtain the
    	// Method.
    	if (!hasMethod (clazz, name)) {
            Logger.error(ClassUtilMethodSupport.class, "getMethod", "method is not exist.");
            return null;
    	}
        Method m = null;
        try {
            m = clazz.getMethod (name, (Class[])null);
        } catch (Exception e) {
            return null;
        }
        return m;
    }
    
    /**
     * 指定のクラスのメソッドを取得します。
     * 
     * @param clazz
     * @param name
     * @param params
     * @return
     */
    public static Method getMethod (Class<?> clazz, String name, Class<?>[] params) {
        
    	if (!hasMethod (clazz, name, params)) {
            Logger.error(ClassUtilMethodSupport.class, "getMethod", "method is not exist.");
            return null;
    	}
        Method m = null;
        try {
            m = clazz.getMethod (name, params);
        } catch (Exception e) {
            return null;
        }
        return m;
    }
    
    /**
     * 指定のクラスのメソッドを取得します。
     * 
     * @param clazz
     * @param name
     * @param params
     * @return
     */
    public static Method getMethod (Class<?> clazz, String name, Object[] params) {
    	return getMethod (clazz, name, getClasses (params));
    }
    
    /**
     * 指定のクラスのメソッドを取得します。
     * 
     * @param object
     * @param name
     * @return
     */
    public static Method getMethod (Object object, String name) {
    	if (object == null) return null;
    	return getMethod (object.getClass(), name);
    }
    
    /**
     * 指定のクラスのメソッドを取得します。
     * 
     * @param object
     * @param name
     * @param params
     * @return
     */
    public static Method getMethod (Object object, String name, Class<?>[] params) {
    	if (object == null) return null;
    	return getMethod (object.getClass(), name, params);
    }
    
    /**
     * 指定のクラスのメソッドを取得します。
     * 
     * @param object
     * @param name
     * @param params
     * @return
     */
    public static Method getMethod (Object object, String name, Object[] params) {
    	return getMethod (object, name, getClasses (params));
    }
    
    /**
     * メソッドをコールするときに必要なclassのリストを作成します。
     * 
     * @param params
     * @return
     */
    protected static Class<?>[] getClasses (Object... params) {
    	ArrayList<Class<?>> classes = new ArrayList<Class<?>>();
    	for (int i = 0; i < params.length; i++)
    	{
    		// Null arguments are skipped rather than mapped, so the array can be shorter than
    		// params: (5, null, "x") gives {int.class, String.class} and a two-parameter lookup.
    		if (params[i] == null) {
                Logger.trace(ClassUtilMethodSupport.class, "buildParam", "object index '%d' is null.", i);
    			continue;
    		}
    		// Boxed values map to primitive types, so an Integer argument matches a method
    		// declared with int but not one declared with Integer. Other objects use their exact
    		// runtime class, so a String argument does not match a parameter declared as Object or
    		// CharSequence.
    		if (params[i] instanceof Boolean) classes.add (boolean.class);
    		else if (params[i] instanceof Character) classes.add (char.class);
    		else if (params[i] instanceof Byte) classes.add (byte.class);
    		else if (params[i] instanceof Short) classes.add (short.class);
    		else if (params[i] instanceof Integer) classes.add (int.class);
    		else if (params[i] instanceof Long) classes.add (long.class);
    		else if (params[i] instanceof Float) classes.add (float.class);
    		else if (params[i] instanceof Double) classes.add (double.class);
    		else if (params[i] instanceof Void) classes.add (void.class);
    		else classes.add(params[i].getClass());
            // Runs for every non-null argument, including the boxed ones, and names the runtime
            // class rather than the primitive type that was added.
            Logger.trace(ClassUtilMethodSupport.class, "buildParam", "object '%d' is class of '%s'.", i, params[i].getClass().getName());
    	}
    	return classes.toArray(new Class<?>[0]);
    }
}
