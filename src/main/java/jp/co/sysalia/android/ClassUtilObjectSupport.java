/*
 * Reads and writes fields as Objects through Field.get and Field.set, using the same lookup order
 * as its parent classes: a public field by name first, then a declared field. Reads box primitive
 * values, and failures become false or null.
 */
package jp.co.sysalia.android;

import java.lang.reflect.Field;

/**
 * Object型に対応したクラスユーティリティです。
 *
 */
public class ClassUtilObjectSupport extends ClassUtilIntegerSupport
{
    /**
     * 指定のクラスが指定のフィールドを保持しているかチェックします。
     * 
     * @param clazz
     * @param name
     * @return
     */
    public static boolean has(Class<?> clazz, String name) {
        if (hasField (clazz, name)) {
            // This resolves to has(Object, Field) with the Class as target, so only static fields
            // can be read and instance fields give false.
            return has (clazz, getField(clazz, name));
        }
        else if (hasDeclaredField (clazz, name)) {
            return has (clazz, getDeclaredField(clazz, name));
        }
        return false;
    }

    /**
     * 指定のオブジェクトが指定のフィールドを保持しているかチェックします。
     * 
     * @param object
     * @param f
     * @return
     */
    public static boolean has(Object object, Field f) {
        try {
        	f.get(object);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 指定のオブジェクトの、指定のフィールドの値を取得します。
     * 
     * @param object
     * @param f
     * @return
     */
    public static Object get(Object object, Field f) {
        Object val = null;
        try {
        	// null is returned both for a failed read and for a field that holds null.
        	val = f.get(object);
        } catch (Exception e) {
        	e.printStackTrace();
            return null;
        }
        return val;
    }

    /**
     * 指定のオブジェクトの、指定のフィールドの値を取得します。
     * 
     * @param object
     * @param key
     * @return
     */
    public static Object get(Object object, String key)
    {
        if (hasField (object, key)) {
            return get (object, getField(object, key));
        }
        else if (hasDeclaredField (object, key)) {
            return get (object, getDeclaredField(object, key));
        }
        Logger.error(ClassUtilObjectSupport.class, "get", "failed to get key '%s'.", key);
        return null;
    }

    /**
     * 指定のオブジェクトの、指定のフィールドに、指定の値をセットします。
     * 
     * @param object
     * @param f
     * @param val
     */
    public static boolean set(Object object, Field f, Object val)
    {
        try {
            // For a primitive field Field.set unboxes val, so an Integer fits an int or long
            // field, while a null or a String throws and gives false.
            f.set (object, val);
            return true;
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return false;
    }

}
