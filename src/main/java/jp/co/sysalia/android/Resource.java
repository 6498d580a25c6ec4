/*
 * Static access to Android raw resources and to lists of resource names, built on the inherited
 * context, resource-class and lookup helpers. The open methods first check hasContext(), then
 * either use the id directly or resolve a name with get("raw", name), where 0 is treated as not
 * found. The fetch methods check r instead and list the keys of the id, drawable or string
 * resource class through ClassUtil.fetchKey, optionally filtered by a regular expression. Failures
 * are logged and return null.
 */
package jp.co.sysalia.android;

import android.content.res.AssetFileDescriptor;

import java.io.InputStream;

/** リソース */
public class Resource
extends ResourceXmlSupport
{

//#################################################################################################
//■開く

    /**
     * raw資源を開く
     * @param resourceId (int)リソース ID
     * @return (InputStream)ストリーム
     */
    public static InputStream openRawResource(int resourceId) {
        // Returns null only when there is no context. Otherwise the id goes straight to
        // Resources.openRawResource, which throws Resources.NotFoundException for an unknown id.
        if (hasContext() == false) {
            Logger.error(Resource.class, "getOpenRawResource", "context is null.");
            return null;
        }
        return Resource.getContext().getResources().openRawResource(resourceId);
    }

    /**
     * raw資源を開く
     * @param resourceName (String)リソース ID名
     * @return (InputStream)ストリーム
     */
    public static InputStream openRawResource(String resourceName) {
        if (hasContext() == false) {
            Logger.error(Resource.class, "getOpenRawResource", "context is null.");
            return null;
        }
        // The name is looked up as a "raw" type resource, and a result of 0 stops with a logged
        // error and null, so an unknown name does not reach openRawResource.
        final int resourceId = get("raw", resourceName);
        if (resourceId == 0) {
            Logger.error(Resource.class, "getOpenRawResource", "resourceId is not found.");
            return null;
        }
        Logger.trace(Resource.class, "getInteger", "key '%s', resource id '%d' found.", resourceName, resourceId);
        return Resource.getContext().getResources().openRawResource(resourceId);
    }


    /**
     * raw資源を開く
     * @param resourceId (int)リソース ID
     * @return (AssetFileDescriptor)ファイル記述子
     */
    public static AssetFileDescriptor openRawResourceFd(int resourceId) {
        // Same context check as openRawResource; the AssetFileDescriptor comes from
        // Resources.openRawResourceFd.
        if (Resource.hasContext() == false) {
            Logger.error(Resource.class, "getOpenRawResource", "context is null.");
            return null;
        }
        return Resource.getContext().getResources().openRawResourceFd(resourceId);
    }

    /**
     * raw資源を開く
     * @param resourceName (String)リソース ID名
     * @return (AssetFileDescriptor)ファイル記述子
     */
    public static AssetFileDescriptor openRawResourceFd(String resourceName) {
        if (hasContext() == false) {
            Logger.error(Resource.class, "getOpenRawResource", "context is null.");
            return null;
        }
        // Resolves the name the same way as the stream version, so 0 gives null before
        // openRawResourceFd is called.
        final int resourceId = get("raw", resourceName);
        if (resourceId == 0) {
            Logger.error(Resource.class, "getOpenRawResource", "resourceId is not found.");
            return null;
        }
        Logger.trace(Resource.class, "openRawResourceFd", "key '%s', resource id '%d' found.", resourceName, resourceId);
        return Resource.getContext().getResources().openRawResourceFd(resourceId);
    }

    /**
     * 文字列資源を取得
     * @param resourceName 資源名
     * @param args 引数
     * @return (String)取得した文字列
     */
    public static String getStringFormat(String resourceName, Object ... args) {
        // Looks up the string by resource name, then fills in args through StringUtil.format.
        return StringUtil.format(Resource.getString(resourceName), args);
    }

//#################################################################################################
//■取得

    public static String[] fetchId() {
       // These fetch methods check the inherited r rather than the context, and return null with a
       // logged error when it is unset.
       if (Resource.r == null) {
            Logger.error(Resource.class, "fetchId", "r is null.");
           return null;
        }
        return ClassUtil.fetchKey(Resource.getIdClass());
    }

    /**
     * The regExp overloads pass the pattern on to ClassUtil.fetchKey so that only matching keys
     * are returned.
     */
    public static String[] fetchId(String regExp) {
        if (r == null) {
            Logger.error(Resource.class, "fetchId", "r is null.");
            return null;
        }
        return ClassUtil.fetchKey(getIdClass(), regExp);
    }

    public static String[] fetchDrawable() {
        if (r == null) {
            Logger.error(Resource.class, "fetchDrawable", "r is null.");
            return null;
        }
        return ClassUtil.fetchKey(getDrawableClass());
    }

    public static String[] fetchDrawable(String regExp) {
        if (r == null) {
            Logger.error(Resource.class, "fetchDrawable", "r is null.");
            return null;
        }
        return ClassUtil.fetchKey(getDrawableClass(), regExp);
    }

    public static String[] fetchString() {
        if (r == null) {
            Logger.error(Resource.class, "fetchString", "r is null.");
            return null;
        }
        return ClassUtil.fetchKey(getStringClass());
    }

    public static String[] fetchString(String regExp) {
        if (r == null) {
            Logger.error(Resource.class, "fetchString", "r is null.");
            return null;
        }
        return ClassUtil.fetchKey(getStringClass(), regExp);
    }
}
