/*
 * Keeps the HTTP status of the last request and turns it into a success flag, where 200 to 299
 * count.
 */
package jp.co.sysalia.android;

public class NetUtilResponseSupport extends NetUtilListenerSupport{
	/** the status code of the last request; 0 when it got no answer */
	protected int	responseCode	= 0;

	/**
	 * True when the last request got a 2xx answer.
	 */
	public boolean isSuccess(){
		return ( responseCode >= 200 ) && ( responseCode < 300 );
	}
}
