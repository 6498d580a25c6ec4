/*
 * Static helpers that query the Android ActivityManager and PackageManager through the context
 * held by Resource. The lookups form chains: getActivityManager feeds the running process and
 * service lists, those lists feed the name arrays, and the name arrays feed the has checks;
 * getPackageManager likewise feeds the installed package names and hasPackageName. The manager,
 * list and name methods log and return null when the step before them fails, so a failure reaches
 * the caller as null. Calls go through PackageManagerUtil, which inherits these same methods.
 */
package jp.co.sysalia.android;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PackageManagerBase{
	/**
	 * ActivityManagerを取得
	 * @return	ActivityManager
	 */
	public static ActivityManager getActivityManager(){
		// Without a context there is nothing to ask for system services, so null is returned
		// before any lookup.
		if( !Resource.hasContext() ){
			Logger.error( PackageManagerUtil.class, "getActivityManager", "failed to get context." );
			return null;
		}
		
		ActivityManager activity_manager = null;
		// Any exception from the lookup or the cast is swallowed and leaves the result null.
		try{
			activity_manager = (ActivityManager)Resource.getContext().getSystemService( Context.ACTIVITY_SERVICE );
		}catch( Exception e ){}
		return activity_manager;
	}

	/**
	 * PackageManagerを取得
	 * @return	PackageManager
	 */
	public static PackageManager getPackageManager(){
		if( !Resource.hasContext() ){
			Logger.error( PackageManagerBase.class, "getPackageManager", "failed to get activity." );
			return null;
		}
		
		try{
			return Resource.getContext().getPackageManager();
		}catch( Exception e ){}
		return null;
	}

	/**
	 * 現在、動作しているプロセスを取得する
	 * @return	動作しているプロセスの配列
	 */
	public static List<RunningAppProcessInfo> getRunningAppProcesses(){
		ActivityManager activity_manager = PackageManagerUtil.getActivityManager();
		if( activity_manager == null ){
			Logger.error( PackageManagerUtil.class, "getRunningAppProcesses", "failed to get activity manager." );
			return null;
		}
	
		return activity_manager.getRunningAppProcesses();
	}
	
	/**
	 * 指定したプロセスが存在するかどうかを取得
	 * @param		str		検索するプロセス名
	 * @return		true = 存在する false = 存在しない
	 */
	public static boolean hasRunningAppProcesses( String str ){
		// Compares against process names, so str must be a full process name, such as a package
		// name for an app running in its default process.
		return ArrayUtil.inArray( str, PackageManagerUtil.getRunningAppProcessNames() );
	}
	
	/**
	 * 現在、動作しているサービスを取得する
	 * @return	動作しているサービスの配列
	 */
	public static List<RunningServiceInfo> getRunningServices(){
		ActivityManager activity_manager = PackageManagerUtil.getActivityManager();
		if( activity_manager == null ){
			Logger.error( PackageManagerUtil.class, "getRunningServices", "failed to get activity manager." );
			return null;
		}
		
		// Integer.MAX_VALUE as the maximum count means the list is not cut short by the limit.
		return activity_manager.getRunningServices( Integer.MAX_VALUE );
	}
	
	/**
	 * 指定したサービスが存在するかどうかを取得
	 * @param		str		検索するサービス名
	 * @return		true = 存在する false = 存在しない
	 */
	public static boolean hasRunningServices( String str ){
		// The names come from getRunningServiceNames, which are process names rather than service
		// class names, so this tells whether some service runs in a process with that name.
		return ArrayUtil.inArray( str, PackageManagerUtil.getRunningServiceNames() );
	}
	
	/**
	 * 現在、動作しているサービスのプロセス名を取得する
	 * @return	動作しているサービスのプロセス名
	 */
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public static String[] getRunningServiceNames(){
		List<RunningServiceInfo> running_services = PackageManagerUtil.getRunningServices();
		if( running_services == null ){
			Logger.error( PackageManagerUtil.class, "getRunningServiceNames", "failed to get running services." );
			return null;
		}
		
		ArrayList<String> running_service_names = new ArrayList<String>();
		for( RunningServiceInfo service : running_services ){
			// RunningServiceInfo.process is the name of the process hosting the service, so
			// several services in one process add the same name more than once.
			running_service_names.add( service.process );
		}
		
		return  ArrayUtil.toStringArray( running_service_names );
	}
	
	/**
	 * 現在、動作しているアプリケーション実行プロセス名を取得する
	 * @return	動作しているアプリケーション実行プロセス名
	 */
	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	public static String[] getRunningAppProcessNames(){
		List<RunningAppProcessInfo> running_processes = PackageManagerUtil.getRunningAppProcesses();
		if( running_processes == null ){
			Logger.error( PackageManagerUtil.class, "getRunningAppProcessNames", "failed to get running app processes." );
			return null;
		}
	
		ArrayList<String> running_process_names = new ArrayList<String>();
		for( RunningAppProcessInfo process : running_processes ){
			// Adds one entry per running process, in the order the platform returned them.
			running_process_names.add( process.processName );
		}
		
		return ArrayUtil.toStringArray( running_process_names );
	}
	
	/**
	 * 自身のパッケージ名
	 * @return		自身のパッケージ名
	 */
	public static String getPackageName(){
		if( !Resource.hasContext() ){
			Logger.error( PackageManagerBase.class, "getPackageName", "failed to get context." );
			return null;
		}
		// Unlike the other lookups, this call is not wrapped in a try block, so an exception from
		// the context reaches the caller.
		return Resource.getContext().getPackageName();
	}
	
	/**
	 * インストールされたアプリケーションのパッケージ名を取得する
	 * @return		インストールされたアプリケーションのパッケージ名
	 */
	public static String[] getInstalledApplications(){
		final PackageManager packageManager = PackageManagerUtil.getPackageManager();
		if( packageManager == null ){
			Logger.error( PackageManagerUtil.class, "getInstalledApplications", "failed to get package manager." );
			return null;
		}
		
		// GET_META_DATA also loads each package's meta-data, although only the package name is
		// read below.
		final List<ApplicationInfo> installedAppsInfo = packageManager.getInstalledApplications( PackageManager.GET_META_DATA );
	
		if( installedAppsInfo == null ){
			Logger.error( PackageManagerBase.class, "getInstalledApplications", "failed to get installed applications." );
			return null;
		}
		
		ArrayList<String> apps = new ArrayList<String>();
	
		for( final ApplicationInfo appinfo : installedAppsInfo ){
			apps.add( appinfo.packageName );
		}
		
		return ArrayUtil.toStringArray( apps );
	}

	/**
	 * インストールされたアプリケーションの中に指定したパッケージ名があるかどうか
	 * @param	packageName		パッケージ名
	 * @return	true=インストールされている false=インストールされていない
	 */
	public static boolean hasPackageName( String packageName ){
		// Looks the name up in the installed package names; when the listing fails, null is passed
		// to ArrayUtil.inArray.
		return ArrayUtil.inArray( packageName, PackageManagerUtil.getInstalledApplications() );
	}
}
