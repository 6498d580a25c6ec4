/*
 * Forwards start, end and progress events to one optional listener, passing this object as a
 * NetUtil. Each notify method does nothing while no listener is set.
 */
package jp.co.sysalia.android;

public class NetUtilListenerSupport extends HTTPUtil{
	protected NetUtil.NetUtilListener	listener	= null;
	
	public void setListener( NetUtil.NetUtilListener listener ){ this.listener = listener; }
	
	protected void notifyStart(){
		if( listener == null )
			return;
		
		listener.onStart( (NetUtil)this );
	}

	protected void notifyEnd(){
		if( listener == null )
			return;
		
		listener.onEnd( (NetUtil)this );
	}
	
	protected void notifyProgress(){
		if( listener == null )
			return;

		float	progress = 0.0f;
		long	recv = getTotalByte();
		long	length = getContentLength();
		// Progress is a fraction: 512 of 2048 bytes gives 0.25. With no positive content length,
		// progress is -1 so the listener can tell the total is unknown.
		if( length > 0 ) progress = (float)recv / (float)length;
		else progress = -1.0f;
		
		listener.onProgress( (NetUtil)this, progress, recv, length );
	}
}
