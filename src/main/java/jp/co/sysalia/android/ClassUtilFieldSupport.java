/*
 * Looks up public fields, including inherited ones, by name through Class.getField. getField
 * returns the Field made accessible, or null after logging; hasField answers the same lookup as a
 * boolean without logging.
 */
package jp.co.sysalia.android;

import java.lang.reflect.Field;

/**
 * フィールドに対応したクラスユーティリティです。
 *
 */
public class ClassUtilFieldSupport {
	
	/**
	 * 指定のフィールドを取得します。
	 * 
	 * @param clazz
	 * @param name
	 * @return
	 */
    public static Field getField (Class<?> clazz, String name) {
        Field f = null;
        try {
            // Class.getField throws NoSuchFieldException for a missing or non-public field and
            // NullPointerException for a null name; both end here with a printed stack trace, a
            // log entry and null.
            f = clazz.getField (name);
        } catch (Exception e) {
        	e.printStackTrace();
            Logger.error(ClassUtilFieldSupport.class, "getField", "no such field '%s'.", name);
            return null;
        }
        if (f == null) {
            Logger.error(ClassUtilFieldSupport.class, "getField", "no such field '%s'.", name);
            return null;
        }
        f.setAccessible(true);
        return f;
    }
    
    /**
     * 指定のオブジェクトが持つ、指定フィールドを取得します。
     * 
     * @param object
     * @param name
     * @return
     */
    public static Field getField (Object object, String name) {
        // object must not be null, since getClass() is called on it without a check.
        return getField (object.getClass(), name);
    }
    
    /**
     * 指定のフィールドを持つかチェックします。
     * 
     * @param clazz
     * @param name
     * @return
     */
    public static boolean hasField (Class<?> clazz, String name) {
        Field f = null;
        try {
            f = clazz.getField (name);
        } catch (Exception e) {
            return false;
        }
        if (f == null) {
            return false;
        }
        return true;
    }
    
    /**
     * 指定のオブジェクトが持つ、指定フィールドを持つかチェックします。
     * 
     * @param object
     * @param name
     * @return
     */
    public static boolean hasField (Object object, String name) {
        return hasField (object.getClass(), name);
    }
}
