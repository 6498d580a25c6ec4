/*
 * Byte buffer stream that ignores null writes and logs and drops, whole, any byte-array write that
 * would push its size past the overflow limit.
 */
package jp.co.sysalia.android;

import java.io.ByteArrayOutputStream;

public class ByteArrayOutputStreamEX extends ByteArrayOutputStream {
	
	protected int overflow = 1000000;
	
	public void write( String buffer ) {
		if ( buffer == null ) {
			return;
		}
		super.write( buffer.getBytes(), 0, buffer.getBytes().length );
	}
	
	@Override
	public void write( byte[] buffer ) {
		if ( buffer == null ) {
			return;
		}
		if ( this.size() + buffer.length > this.overflow ) {
			Logger.trace( this, "write", "buffer is overflow." );
			return;
		}
		try {
			super.write( buffer );
		} catch( Exception e ) {
		}
	}
	
}
