/*
 * Reads, writes and tests primitive fields as double values through java.lang.reflect.Field, for
 * static fields (given a Class) and for fields of an instance (given an Object). Each name-based
 * method first looks the name up as a public field with hasField/getField and only then through
 * hasDeclaredField/getDeclaredField. It then hands the Field to its Field-based twin. The
 * Field-based methods catch every exception: has* returns false, get* returns 0 and set* returns
 * false, so the return value alone cannot tell a stored 0 from a failure.
 */
package jp.co.sysalia.android;

import java.lang.reflect.Field;

/**
 * 倍精度浮動小数点型の値に対応したクラスユーティリティです。
 *
 */
public class ClassUtilDoubleSupport extends ClassUtilCallSupport {
	
	/**
	 * 指定のフィールドを持ついかチェックします。
	 * 
	 * @param clazz
	 * @param f
	 * @return
	 */
    public static boolean hasDouble(Class<?> clazz, Field f) {
        // Field.getDouble widens byte, short, char, int, long and float values, so an int field
        // also passes; a boolean or reference field, including a boxed Double, throws and gives
        // false. The Class is passed as the target object, which Field ignores for static fields;
        // for an instance field of an ordinary class the Class is not an instance of the declaring
        // type, so the result is false.
        try {
            f.getDouble(clazz);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * 指定のフィールド名を持ついかチェックします。
     * 
     * @param clazz
     * @param key
     * @return
     */
    public static boolean hasDouble (Class<?> clazz, String key) {
        if (hasField (clazz, key)) {
            return hasDouble (clazz, getField(clazz, key));
        }
        else 
        if (hasDeclaredField (clazz, key)) {
            return hasDouble (clazz, getDeclaredField(clazz, key));
        }
        // Only this Class overload logs when neither lookup finds the name; the Object overload
        // below returns false silently.
        Logger.error(ClassUtilDoubleSupport.class, "get", "failed to get key '%s'.", key);
        return false;
    }

    /**
     * 指定のオブジェクトが、指定のフィールドを持っているかチェックします。
     * 
     * @param object
     * @param f
     * @return
     */
    public static boolean hasDouble(Object object, Field f) {
        try {
        	// An Object target works for instance fields of its class and also for static fields,
        	// since the target is then ignored.
        	f.getDouble(object);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * 指定のオブジェクトが、指定のフィールドを持っているかチェックします。
     * 
     * @param object
     * @param key
     * @return
     */
    public static boolean hasDouble (Object object, String key) {
        if (hasField (object, key)) {
            return hasDouble (object, getField(object, key));
        }
        else if (hasDeclaredField (object, key)) {
            return hasDouble (object, getDeclaredField(object, key));
        }
        return false;
    }
    
    /**
     * 指定のフィールドに、指定の値をセットします。
     * 
     * @param clazz
     * @param f
     * @param val
     */
    public static boolean setDouble(Class<?> clazz, Field f, int val) {
        try {
        	// The int argument is widened to double by setDouble, so 3 is stored as 3.0. A field
        	// narrower than double, such as an int or float field, throws IllegalArgumentException
        	// and yields false after the stack trace and log entry.
        	f.setDouble(clazz, val);
            return true;
        } catch (Exception e) {
        	e.printStackTrace();
            Logger.error(ClassUtilDoubleSupport.class, "getDouble", "failed to get int");
        }
        return false;
    }

    /**
     * 指定のフィールドに、指定の値をセットします。
     * 
     * @param clazz
     * @param name
     * @param val
     */
    public static boolean setDouble(Class<?> clazz, String name, int val) {
        // getField logs an error and returns null when there is no public field of that name;
        // hasDouble then catches the resulting exception and returns false, so control moves on to
        // the declared-field lookup.
        if (hasDouble(clazz, getField(clazz, name))) {
            return setDouble(clazz, getField(clazz, name), val);
        }
        else if (hasDouble(clazz, getDeclaredField(clazz, name))) {
            return setDouble(clazz, getDeclaredField(clazz, name), val);
        }
        return false;
    }

    /**
     * 指定のオブジェクトの、指定のフィールドに、指定の値をセットします。
     * 
     * @param object
     * @param f
     * @param val
     */
    public static boolean setDouble(Object object, Field f, int val) {
        try {
        	f.setDouble(object, val);
            return true;
        } catch (Exception e) {
        	e.printStackTrace();
            Logger.error(ClassUtilDoubleSupport.class, "getDouble", "failed to get int");
        }
        return false;
    }

    /**
     * 指定のオブジェクトの、指定のフィールドに、指定の値をセットします。
     * 
     * @param object
     * @param name
     * @param val
     */
    public static boolean setDouble(Object object, String name, int val) {
        if (hasDouble(object, getField(object, name))) {
            return setDouble(object, getField(object, name), val);
        }
        else if (hasDouble(object, getDeclaredField(object, name))) {
            return setDouble(object, getDeclaredField(object, name), val);
        }
        return false;
    }


    /**
     * 指定のフィールドを取得し値を返します。
     * 
     * @param clazz
     * @param f
     * @return
     */
    public static double getDouble (Class<?> clazz, Field f)
    {
        double val = 0;
        try {
            val = f.getDouble (clazz);
        } catch (Exception e) {
        	e.printStackTrace();
            Logger.error(ClassUtilDoubleSupport.class, "getDouble", "failed to get int");
        }
        return val;
    }

    /**
     * 指定のフィールド名の値を取得し返します。
     * 
     * @param clazz
     * @param key
     * @return
     */
    public static double getDouble (Class<?> clazz, String key) 
    {
        if (hasField (clazz, key)) {
            return getDouble (clazz, getField(clazz, key));
        }
        else if (hasDeclaredField (clazz, key)) {
            return getDouble (clazz, getDeclaredField(clazz, key));
        }
        // Reached when neither lookup knows the name; this method itself logs nothing on that
        // path.
        return 0;
    }

    /**
     * 指定のフィールドの値を返します。
     * 
     * @param object
     * @param f
     * @return
     */
    public static double getDouble(Object object, Field f) 
    {
        double val = 0;
        try { 
        	val = f.getDouble (object);
        } catch (Exception e) {
        	e.printStackTrace();
            Logger.error(ClassUtilDoubleSupport.class, "getDouble", "failed to get int");
        }
        return val;
    }

    /**
     * 指定のフィールド名の値を返します。
     * 
     * @param object
     * @param key
     * @return
     */
    public static double getDouble(Object object, String key) 
    {
        if (hasField (object, key)) {
            return getDouble (object, getField(object, key));
        }
        else if (hasDeclaredField (object, key)) {
            return getDouble (object, getDeclaredField(object, key));
        }
        return 0;
    }
}
