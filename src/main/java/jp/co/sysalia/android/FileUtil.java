/*
 * Offers path helpers built on java.io.File and the project's StringUtil, ArrayUtil and URIUtil:
 * file and directory names, parents, extensions, absolute paths, and joining and splitting on "/".
 * Several methods log and return null or -1 for a null path. Names and extensions are taken from
 * the last path segment via basename.
 */
package jp.co.sysalia.android;

import java.io.File;
import java.util.ArrayList;

/**
 * ファイルに関する操作を行うクラスです。
 *
 */
public class FileUtil extends FileUtilImageSupport {
	
    /**
     * 指定のファイルの最終更新日を取得して返します。
     * 
     * @param abspath
     * @return 最終更新日 or -1
     */
    public static long getLastModified (String abspath)
    {
    	// abspath must not be null: new File(null) throws before the File overload's null check
    	// runs.
    	return getLastModified (new File (abspath));
    }
    
    /**
     * 指定のファイルの最終更新日を取得して返します。
     * 
     * @param file
     * @return 最終更新日 or -1
     */
    public static long getLastModified (File file)
    {
    	if (file == null) {
            Logger.error(FileUtil.class, "getLastModified", "file is null.");
			return -1;
    	}
    	// File.lastModified returns 0 for a missing or unreadable file, so -1 means only a null
    	// argument.
    	return file.lastModified();
    }
    
    /**
     * 指定の文字列からキューマークに続く文字列を削除して返します。
     * 
     * abc?def -> abc
     * 
     * @param str
     * @return
     */
    public static String trimLastQuestion (String str)
    {
    	if (StringUtil.preg_match ("\\?", str)) {
    		// The greedy group takes everything before the last question mark that has text after
    		// it, so "a?b?c" gives "a?b"; the pattern needs at least one character on each side of
    		// the mark.
    		return StringUtil.preg_match ("^(.+)\\?.+$", str, 1);
    	}
    	return str;
    }
    
    /**
     * 指定の文字列から先頭に / がある場合はこれを削除して返します。
     * 
     * abc/def -> abc/def
     * /abc/def -> abc/def
     * 
     * @param str
     * @return
     */
    public static String trimFirstSlash (String str) {
    	ArrayList<String> matched = new ArrayList<String>();
    	if (!StringUtil.preg_match ("^\\/(.*)$", str, matched)) {
    		return str;
    	}
    	// Group 1 is everything after the first slash, so only one slash is removed: "//a" becomes
    	// "/a".
    	return matched.get(1);
    }
    
    /**
     * 指定のFileオブジェクトの実パスを配列に格納し、これを返します。
     * 
     * @param file
     * @return
     */
    public static String[] getAbsolutePath (File[] file)
    {
    	ArrayList<String> list = new ArrayList<String>();
    	
    	// A null array gives an empty array, and null entries are skipped.
    	if (file == null) return ArrayUtil.toStringArray (list);
    	
    	for (File f : file) {
    		if (empty(f)) continue;
    		list.add (f.getAbsolutePath());
    	}
    	return ArrayUtil.toStringArray (list);
    }
    
    /**
     * 指定のファイルが null かどうかチェックします。
     * 
     * @param file
     * @return
     */
    public static boolean empty (File file) {
    	if (file == null) {
    		return true;
    	}
    	return false;
    }
    
    /**
     * 指定のファイル配列が null かどうかチェックします。
     * 
     * @param file
     * @return
     */
    public static boolean empty (File[] file) {
    	if (file == null) {
    		return true;
    	}
    	return false;
    }
    
    /**
     * 指定のパスのファイル名を返します。
     * 
     * @param path
     * @return
     */
    public static String basename (File path) {
    	if (path == null) {
    		Logger.error(FileUtil.class, "basename", "path is null.");
    		return null;
    	}
    	return basename (path.getAbsolutePath());
    }
    
    /**
     * 指定のパスのファイル名を返します。
     * 
     * @param path
     * @return
     */
    public static String basename (String path) {
    	if (path == null) {
    		Logger.error(FileUtil.class, "basename", "path is null.");
    		return null;
    	}
		File file = new File(path);
		// File.getName returns the last name segment, so "a/b/c.txt" gives "c.txt".
		return file.getName();
	}
    
    /**
     * 指定のパスのディレクトリ名を返します。
     * 
     * @param path
     * @return
     */
    public static String dirname (File path) {
    	if (path == null) return null;
    	return dirname (path.getAbsolutePath());
    }
    
    /**
     * 指定のパスのディレクトリ名を返します。
     * 
     * @param path
     * @return
     */
    public static String dirname (String path) {
    	if (path == null) {
    		Logger.error(FileUtil.class, "dirname", "path is null.");
    		return null;
    	}
    	// A path that isDir accepts is returned unchanged, not its parent.
    	if (isDir(path)) return path;
    	
		// Worked cases: "a/b/c.txt" gives "a/b", "c.txt" gives the absolute current directory, and
		// "/c.txt" gives "/".
		int index = path.lastIndexOf("/");
		if (index < 0) return new File(".").getAbsolutePath(); // カレントを返す。
		if (index == 0) return new File("/").getAbsolutePath(); // ルートを返す。
		return path.substring(0, index);
	}
    
    /**
     * 指定のパスの絶対パスを取得して返します。
     * 
     * @param path
     * @return
     */
    public static String getAbsolutePath (String path) {
    	return getAbsolutePath (new File(path));
    }
    
    /**
     * 指定のパスの絶対パスを取得して返します。
     * 
     * @param file
     * @return
     */
    public static String getAbsolutePath (File file) {
    	if (file == null) {
    		Logger.error(FileUtil.class, "getAbsolutePath", "path is null.");
    		return null;
    	}
    	return file.getAbsolutePath();
	}
    
    /**
     * 指定のファイルの拡張子を取得し、これを返します。
     * 
     * @param file
     * @return
     */
    public static String getExtension (String file) {
    	// basename returns null for a null path, which then throws on lastIndexOf, so file must
    	// not be null.
    	file = basename(file);
    	
    	int index = file.lastIndexOf(".");
    	// Only the text after the last dot counts: "a.tar.gz" gives "gz", "name." gives "", and
    	// ".bashrc" gives "bashrc".
    	if (index < 0 || index == (file.length() - 1)) return "";
    	return file.substring(index + 1);
	}
    
    /**
     * 指定のファイルの ファイル名を取得し、これを返します。
     * 
     * @param file
     * @return
     */
    public static String getName (String file) {
    	file = basename(file);
    	
    	int index = file.lastIndexOf(".");
    	if (index < 0) return file;
    	// Strips from the last dot, so "a.tar.gz" gives "a.tar" and ".bashrc" gives "".
    	return file.substring(0, index);
	}
    
    /**
     * 親となるファイルパスを取得して返します。
     * 
     * @param path
     * @return
     */
    public static String getParent (String path) {
    	if (path == null) {
    		Logger.error(FileUtil.class, "getParent", "path is null.");
    		return null;
    	}
    	File file = new File(path);
    	// File.getParent returns null when the path has no parent segment, as for "a.txt".
    	return file.getParent();
    }
    
    /**
     * 絶対パスかどうかを判別します。
     * 
     * @param path
     * @return
     */
    public static boolean isAbsolutePath(String path)
    {
    	return StringUtil.preg_match ("^/", path);
    }
    
    /**
     * 指定のファイルがルートパスかどうかを判別します。
     * 
     * @param path
     * @return
     */
    public static boolean isRoot(String path)
    {
    	return StringUtil.equals ("/", path);
    }
    
    /**
     * 指定のディレクトリと指定のファイル名を連結して返します。
     * 
     * @param dir
     * @param file
     */
    public static String join (String dir, String file)
    {
    	if (StringUtil.empty (dir)) return file;
		if (!dir.endsWith("/")) {
			dir = String.format ("%s/", dir);
		}
		// dir is made to end in "/" before URIUtil.resolve combines it with file; an empty dir
		// returns file unchanged.
		return URIUtil.resolve (dir, file);
    }
    
    /**
     * 絶対パスを取得します。
     * 
     * @param path
     * @return
     */
	public static String realpath (String path) {
		// File.getAbsolutePath only prefixes the current directory; it does not resolve "." or
		// ".." or links as getCanonicalPath would.
		return getAbsolutePath (path);
	}
	
	/**
	 * ファイルを ディレクトリごとに分割して返します。
	 * 
	 * /a/b/c/d.text
	 * 
	 * {"a", "b", "c", "d.text"}
	 * 
	 * @param file
	 * 
	 * @return
	 */
	public static String[] split (String file)
	{
		// A relative path gets a leading slash, so "a/b" and "/a/b" are split alike.
		if (!isAbsolutePath (file)) {
			file = String.format ("/%s", file);
		}
		
		if (isRoot (file)) {
			return new String[] { "" };
		}

		String[] folders = StringUtil.preg_split ("/", file);
		// Splitting "/a/b" on "/" leaves an empty first piece before the first slash, which
		// slicing from index 1 drops to give {"a", "b"}.
		return ArrayUtil.slice (folders, 1);
	}
	
	/**
	 * / を _。：を_ に置き換えて返します。
	 * 
	 * @param str
	 * @return
	 */
	public static String escape (String str) {
		if (StringUtil.empty (str)) return str;
		// / -> _, : -> _ 
		str = str.replace("/", "_");
		// For example "a/b:c" becomes "a_b_c".
		str = str.replace(":", "_");
		return str;
	}
}
