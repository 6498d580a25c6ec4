/*
 * Mirrors the double support for int values: it tests, reads and writes primitive fields through
 * Field.getInt and Field.setInt, for static fields given a Class and instance fields given an
 * Object. Name-based methods try the public-field lookup first, then the declared-field lookup,
 * and pass the found Field to the Field-based method. Failures are absorbed: has* and set* return
 * false and get* returns 0, with a stack trace and log entry on read and write failures.
 */
package jp.co.sysalia.android;

import java.lang.reflect.Field;

/**
 * 整数値に対応したクラスユーティリティです。
 *
 */
public class ClassUtilIntegerSupport extends ClassUtilDoubleSupport {
	
	/**
	 * 指定のフィールドを持つかどうかチェックします。
	 * 
	 * @param clazz
	 * @param f
	 * @return
	 */
    public static boolean hasInt(Class<?> clazz, Field f) {
        try {
            // Field.getInt accepts byte, short, char and int fields only, so a long or float field
            // yields false here even though hasDouble would accept it.
            f.getInt(clazz);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * 指定のフィールドを持つかどうかチェックします。
     * 
     * @param clazz
     * @param key
     * @return
     */
    public static boolean hasInt (Class<?> clazz, String key) {
        if (hasField (clazz, key)) {
            return hasInt (clazz, getField(clazz, key));
        }
        else if (hasDeclaredField (clazz, key)) {
            return hasInt (clazz, getDeclaredField(clazz, key));
        }
        // Only the Class overload logs a miss; hasInt(Object, String) returns false silently.
        Logger.error(ClassUtilIntegerSupport.class, "get", "failed to get key '%s'.", key);
        return false;
    }

    /**
     * 指定のフィールドを持つかどうかチェックします。
     * 
     * @param object
     * @param f
     * @return
     */
    public static boolean hasInt(Object object, Field f) {
        try {
            f.getInt(object);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * 指定のフィールドを持つかどうかチェックします。
     * 
     * @param object
     * @param key
     * @return
     */
    public static boolean hasInt (Object object, String key) {
        if (hasField (object, key)) {
            return hasInt (object, getField(object, key));
        }
        else if (hasDeclaredField (object, key)) {
            return hasInt (object, getDeclaredField(object, key));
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
    public static boolean setInt(Class<?> clazz, Field f, int val) {
        try {
            // Field.setInt widens the value into int, long, float or double fields; a byte, short,
            // char or boolean field throws and gives false.
            f.setInt(clazz, val);
            return true;
        } catch (Exception e) {
        	e.printStackTrace();
            Logger.error(ClassUtilIntegerSupport.class, "getInt", "failed to get int");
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
    public static boolean setInt(Class<?> clazz, String name, int val) {
        // The write is gated on hasInt, so a long or double field, which setInt could fill by
        // widening, is never written through this method because getInt rejects it. A missing
        // public field makes getField log and return null, and hasInt then returns false so the
        // declared lookup is tried.
        if (hasInt(clazz, getField(clazz, name))) {
            return setInt(clazz, getField(clazz, name), val);
        }
        else if (hasInt(clazz, getDeclaredField(clazz, name))) {
            return setInt(clazz, getDeclaredField(clazz, name), val);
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
    public static boolean setInt(Object object, Field f, int val) {
        try {
            f.setInt(object, val);
            return true;
        } catch (Exception e) {
        	e.printStackTrace();
            Logger.error(ClassUtilIntegerSupport.class, "getInt", "failed to get int");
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
    public static boolean setInt(Object object, String name, int val) {
        if (hasInt(object, getField(object, name))) {
            return setInt(object, getField(object, name), val);
        }
        else if (hasInt(object, getDeclaredField(object, name))) {
            return setInt(object, getDeclaredField(object, name), val);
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
    public static int getInt (Class<?> clazz, Field f) {
        int val = 0;
        try {
            // For a static field the Class argument is ignored; for an instance field it is
            // rejected and 0 is returned.
            val = f.getInt (clazz);
        } catch (Exception e) {
        	e.printStackTrace();
            Logger.error(ClassUtilIntegerSupport.class, "getInt", "failed to get int");
        }
        return val;
    }

    /**
     * 指定のフィールド名を取得し値を返します。
     * 
     * @param clazz
     * @param key
     * @return
     */
    public static int getInt (Class<?> clazz, String key) {
        if (hasField (clazz, key)) {
            return getInt (clazz, getField(clazz, key));
        }
        else if (hasDeclaredField (clazz, key)) {
            return getInt (clazz, getDeclaredField(clazz, key));
        }
        // 0 also comes back when the name is unknown, the same as for a field holding 0.
        return 0;
    }

    /**
     * 指定のフィールドの値を取得します。
     * 
     * @param object
     * @param f
     * @return
     */
    public static int getInt(Object object, Field f) {
        int val = 0;
        try { 
        	// Byte, short and char values are widened, so a char field holding 'A' reads as 65.
        	val = f.getInt (object);
        } catch (Exception e) {
        	e.printStackTrace();
            Logger.error(ClassUtilIntegerSupport.class, "getInt", "failed to get int");
        }
        return val;
    }

    /**
     * 指定のフィールド名の値を取得します。
     * 
     * @param object
     * @param key
     * @return
     */
    public static int getInt(Object object, String key) {
        if (hasField (object, key)) {
            return getInt (object, getField(object, key));
        }
        else if (hasDeclaredField (object, key)) {
            return getInt (object, getDeclaredField(object, key));
        }
        return 0;
    }
}
