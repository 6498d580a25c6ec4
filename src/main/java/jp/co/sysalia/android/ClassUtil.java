/*
 * Looks up classes and field names by reflection, logging and returning null on bad input.
 * getInnerClass matches member classes by simple name, and fetchKey lists a class's own field
 * names, filtered by an optional pattern through StringUtil.preg_match.
 */
package jp.co.sysalia.android;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * クラスのユーティリティです。
 */
public class ClassUtil extends ClassUtilConstructorSupport {

	/**
	 * outer の内部クラス name を取得します。例: ("string", R.class) は R.string です。
	 * A null outer or an unknown name is logged and gives null.
	 */
	public static Class<?> getInnerClass( String name, Class<?> outer ) {
		if ( outer == null || name == null ) {
			Logger.error( ClassUtil.class, "getInnerClass", "name or outer is null." );
			return null;
		}
		// getClasses gives only public member classes, inherited ones included, so a private inner
		// class is never found.
		for ( Class<?> inner : outer.getClasses() ) {
			if ( name.equals( inner.getSimpleName() ) ) {
				return inner;
			}
		}
		Logger.error( ClassUtil.class, "getInnerClass", "inner class '%s' is not found.", name );
		return null;
	}

	/**
	 * クラスのフィールド名の一覧を取得します (値ではありません)。
	 */
	public static String[] fetchKey( Class clazz ) {
		return fetchKey( clazz, null );
	}

	/**
	 * regExp に一致するフィールド名だけを取得します。A null regExp keeps every name.
	 */
	public static String[] fetchKey( Class clazz, String regExp ) {
		if ( clazz == null ) {
			Logger.error( ClassUtil.class, "fetchKey", "clazz is null." );
			return null;
		}
		ArrayList<String> keys = new ArrayList<String>();
		// getDeclaredFields gives the class's own fields of every access level but none inherited;
		// synthetic ones are skipped so only fields written in the source are listed.
		for ( Field field : clazz.getDeclaredFields() ) {
			if ( field.isSynthetic() ) {
				continue;
			}
			if ( regExp == null || StringUtil.preg_match( regExp, field.getName() ) ) {
				keys.add( field.getName() );
			}
		}
		// An empty array, not null, when no field matches.
		return keys.toArray( new String[0] );
	}
}
