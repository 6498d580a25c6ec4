/*
 * Adds app-identity and environment queries on top of the package helpers: parts of the package
 * name, the version code and name, a signature string built from them, the files directory, the
 * SDK level and the current language. Most methods first check that Resource holds a context and
 * turn any platform exception into null or a marker value, so callers must check the result.
 */
package jp.co.sysalia.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class PackageManagerUtil extends PackageManagerBase{
	/**
	 * 特定のアプリ識別名を取得する
	 * @return		最後のアプリ識別名
	 */
	public static String getPackageNamePostfix(){
		// The pattern is an escaped dot, so the name splits on literal dots: "com.example.app"
		// yields "app".
		final String[] elements = StringUtil.preg_split( "\\.", PackageManagerUtil.getPackageName() );
		return elements[elements.length-1];
	}
	
	/**
	 * このアプリがLite版なのかどうか
	 * @return		true=Lite版 false=Lite版ではない
	 */
	public static boolean isLite(){
		// Tests the full package name, not only the last segment returned by
		// getPackageNamePostfix.
		if( StringUtil.preg_match( "lite", PackageManagerUtil.getPackageName() ) )
			return true;
		else
			return false;
	}
	
	/**
	 * このアプリのシグネチャを取得する
	 * @return		このアプリのシグネチャ
	 */
	public static String getSignature(){
		// Joins the last package segment and the version name, as in "app/1.2.0". A null version
		// name is formatted as the text "null".
		return String.format( "%s/%s", PackageManagerUtil.getPackageNamePostfix(), PackageManagerUtil.getVersionName() );
	}
	
	/**
	 * Twitterアプリがインストールされているか否か
	 * 
	 * @return true=インストールされている false=インストールされていない
	 */
	public static boolean hasTwitter(){
		return hasPackageName( "com.twitter.android" );
	}

	/**
	 * Facebookアプリがインストールされているか否か
	 * 
	 * @return true=インストールされている false=インストールされていない
	 */
	public static boolean hasFacebook(){
		return hasPackageName( "com.facebook.katana" );
	}

	/**
	 * Google Play Serviceのバージョン名を取得する
	 * @return	バージョン名 見つからない場合にはnull
	 */
	public static String getGmsVersionName(){
		if( !Resource.hasContext() ){
			Logger.error( PackageManagerUtil.class, "getGmsVersionName", "failed to get context." );
			return null;
		}
		
		try{
			// Flags 0 request only basic package info. A missing package throws
			// NameNotFoundException, which is caught and gives null.
			return Resource.getContext().getPackageManager().getPackageInfo( "com.google.android.gms", 0 ).versionName;
		}catch( Exception e ){}
		return null;
	}

	/**
	 * アプリのバージョンを取得する
	 * @return	アプリのバージョン 0 = コンテキストなし -1 = 取得失敗 それ以外 = 成功
	 */
	public static int getVersionCode(){	
		if( !Resource.hasContext() ){
			Logger.error( PackageManagerUtil.class, "getVersionCode", "failed to get context." );
			return 0;
		}
		
		// -1 stays as the result if the lookup throws, which keeps a failure apart from the 0
		// returned when there is no context.
		int	code = -1;
		try{
			code = Resource.getContext().getPackageManager().getPackageInfo( Resource.getContext().getPackageName(), 0 ).versionCode;
		}catch( Exception e ){}
		return code;
	}


	/**
	 * アプリのバージョン名を取得する
	 * @return	アプリのバージョン名
	 */
	public static String getVersionName(){	
		if( !Resource.hasContext() ){
			Logger.error( PackageManagerUtil.class, "getVersionName", "failed to get context." );
			return null;
		}
		
		try{
			return Resource.getContext().getPackageManager().getPackageInfo( Resource.getContext().getPackageName(), 0 ).versionName;
		}catch( Exception e ){}
		return null;
	}

	/**
	 * ルートフォルダを取得する
	 * @return	ルートフォルダ
	 */
	public static String getRoot(){	
		if( !Resource.hasContext() ){
			Logger.error( PackageManagerUtil.class, "getVersionName", "failed to get context." );
			return null;
		}
		
		try{
			return Resource.getContext().getFilesDir().getAbsolutePath();
		}catch( Exception e ){}
		return null;
	}

	/**
	 * 実行されているOSのバージョンを取得する
	 * @return	OSのバージョン
	 */
	@TargetApi(Build.VERSION_CODES.DONUT)
	public static int getVersionSDK(){
		// Reads the runtime SDK level directly, so no context is needed.
		return Build.VERSION.SDK_INT;
	}
	
	/**
	 * 言語
	 * @return	本アプリ中の言語コード
	 */	
	public static String getLanguage(){
		// Each missing piece, from the context to the locale, gives an empty string instead of
		// null.
		if( !Resource.hasContext() ){
			return "";
		}
		Context context = Resource.getContext();
		if( context == null){
			return "";
		}
		Resources res = context.getResources();
		if( res == null ){
			return "";
		}
		Configuration config = res.getConfiguration();
		if( config == null ){
			return "";
		}
		Locale locale = null;
		
		// From API 24 the configuration holds a locale list, so its first entry is used; older
		// releases have only the single locale field.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ){
			locale	= getLocal( config );
		}else{
			locale	= config.locale;
		}
		if( locale == null ){
			return "";
		}
		// Returns only the language code, such as "ja", without country or variant.
		return locale.getLanguage();
	}
	
	/**
	 * Kept in its own method so the getLocales call, which needs API 24, sits under the TargetApi
	 * annotation and is reached only after the version check above.
	 */
	@TargetApi(Build.VERSION_CODES.N)
	private static Locale getLocal( Configuration config ){
		return config.getLocales().get(0);
	}
}
