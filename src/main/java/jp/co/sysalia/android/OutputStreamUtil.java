package jp.co.sysalia.android;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * OutputStreamを妙に使うより薄くラップしたほうが楽な場合には使うみたいな
 *
 */
public class OutputStreamUtil{
	/**
	 * 書き込み
	 * @param	stream		ストリーム
	 * @param	buffer		バッファ
	 * @return	true=成功 false=失敗
	 */
	public static boolean write( OutputStream stream, byte[] buffer ){
		if( stream == null ){
			Logger.error( StreamBase.class, "write", "stream is null." );
			return false;
		}

		try{
			// A null buffer throws here and is reported as false.
			stream.write( buffer );
			return true;
		}catch( Exception e ){
			e.printStackTrace();
			Logger.error( StreamBase.class, "write", "failed to write." );
		}
		return false;
	}
	/**
	 * 書き込み. The chars from charOffset, charCount of them, are written as UTF-8.
	 * @param	stream		ストリーム
	 * @param	buffer		バッファ
	 * @param	charOffset	バッファの開始位置
	 * @param	charCount	バッファの書き込む長さ
	 * @return	true=成功 false=失敗
	 */
	public static boolean write( OutputStream stream, char[] buffer, int charOffset, int charCount ){
		// A null buffer, or a range outside it, returns false before the stream is checked.
		if( buffer == null || charOffset < 0 || charCount < 0 || charOffset + charCount > buffer.length )
			return false;

		byte[] copy = new String( buffer, charOffset, charCount ).getBytes( StandardCharsets.UTF_8 );
		
		return write( stream, copy, 0, copy.length );
	}
	/**
	 * 書き込み
	 * @param	stream		ストリーム
	 * @param	buffer		バッファ
	 * @param	byteOffset	バッファの開始位置
	 * @param	byteCount	バッファの書き込む長さ
	 * @return	true=成功 false=失敗
	 */
	public static boolean write( OutputStream stream, byte[] buffer, int byteOffset, int byteCount ){
		if( stream == null ){
			Logger.error( StreamBase.class, "write", "stream is null." );
			return false;
		}

		try{
			stream.write( buffer, byteOffset, byteCount );
			return true;
		}catch( Exception e ){
			e.printStackTrace();
			Logger.error( StreamBase.class, "write", "failed to write." );
		}
		return false;
	}
	/**
	 * ストリームを閉じる
	 * @param	stream		閉じるストリーム
	 * @return	true=成功 false=失敗
	 */
	public static boolean close( OutputStream stream ){
		// There is no null check; a null stream throws inside the try and returns false.
		try{
			stream.close();
			return true;
		}catch( Exception e ){
			e.printStackTrace();
		}
		return false;
	}
}
