/*
 * Collects request data in three maps that share the same keys. params holds plain values and file
 * bytes, mimes holds the MIME type for each key, and filenames holds a base name, which is filled
 * only when a File is given.
 */
package jp.co.sysalia.android;

import java.io.File;

public class NetUtilRequestSupport extends NetUtilResponseSupport{
	protected HashMapEX filenames = new HashMapEX();
	protected HashMapEX	mimes = new HashMapEX();
	protected HashMapEX	params = new HashMapEX();

	public boolean setFile( String key, byte[] data ){ return setFile( key, data, MimeUtil.DEFAULT_MIME ); }
	public boolean setFile( String key, byte[] data, String mime ){
		params.set( key, data );
		mimes.set( key, mime );
		return true;
	}
	
	public boolean setFile( String key, File file ){ return setFile( key, file, MimeUtil.get( file ) ); }

	/**
	 * Returns false and stores nothing when the file is missing. Otherwise it records the base
	 * name and type, reads the whole file into memory, and stores the bytes through the byte-array
	 * overload, which sets the type a second time.
	 */
	public boolean setFile( String key, File file, String mime ){
		if( !FileUtil.isFile( file ) ){
			Logger.error( this, "setFile", "file '%s' is not exist.", file );
			return false;
		}
		
		filenames.put( key, FileUtil.basename( file ) );
		mimes.put( key, mime );
		return setFile( key, FileUtil.read( file ), mime );
	}
	
	public void setMime( String key, String mime ){ mimes.set( key, mime ); }
	
	public boolean setParam( String key, int val ){
		params.set( key, val );
		return true;
	}

	public boolean setParam( String key, long val ){
		params.set( key, val );
		return true;
	}

	public boolean setParam( String key, String val ){
		params.set( key, val );
		return true;
	}

	/**
	 * Returns whatever the merge reports, unlike the single-value setters, which always return
	 * true.
	 */
	public boolean setParam( HashMapEX params ){ return this.params.merge( params ); }
}
