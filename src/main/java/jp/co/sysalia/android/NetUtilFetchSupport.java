/*
 * Runs HTTP GET and POST requests for NetUtil. get and post go through request, which starts a new
 * thread that calls fetch synchronously and then posts the parsed answer to the callback through
 * HandlerManager. fetch resets and fills the inherited url, responseCode, totalByte and
 * contentLength fields, and the listener notifications and isSuccess read them. These fields are
 * instance state, so two requests running at once on one instance overwrite each other's values.
 * For POST, send writes the body before the connection is opened, as urlencoded form or as
 * multipart through sendMultipart.
 */
package jp.co.sysalia.android;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class NetUtilFetchSupport extends NetUtilRequestSupport{

	/**
	 * GETs url on a worker thread, then hands the body, parsed as JSON, to the callback on the UI
	 * thread. The callback also comes when the request fails (isSuccess() is then false) and when
	 * the body is not JSON; the map is then empty. Params set with setParam are added to the query.
	 */
	public boolean get( final String url, final NetUtil.NetUtilJSONCallback callback ){
		return request( url, "GET", callback );
	}

	/**
	 * POSTs the params set with setParam as a form to url on a worker thread, as multipart/form-data
	 * when a file is set with setFile; the callback comes as for get.
	 */
	public boolean post( final String url, final NetUtil.NetUtilJSONCallback callback ){
		return request( url, "POST", callback );
	}

	/**
	 * Returns true as soon as the worker thread is started, not when the request succeeds; only a
	 * null url gives false.
	 */
	private boolean request( final String url, final String method, final NetUtil.NetUtilJSONCallback callback ){
		if( url == null ){
			Logger.error( this, method, "url is null." );
			return false;
		}

		new Thread( new Runnable(){
			@Override
			public void run(){
				final byte[] body = fetch( url, method );
				// A missing or empty body becomes an empty map, so the callback never receives
				// null; any other body is handed to the HashMapEX string constructor.
				final HashMapEX json = ( body == null || body.length == 0 ) ? new HashMapEX() : new HashMapEX( new String( body ) );
				// With no callback the request still runs in full and only the delivery is
				// skipped, which is how sendEvent posts without waiting for an answer.
				if( callback == null )
					return;
				HandlerManager.post( new Runnable(){
					@Override
					public void run(){
						// The cast requires this instance to be a NetUtil; otherwise it throws on
						// the UI thread when the callback is due.
						callback.response( (NetUtil)NetUtilFetchSupport.this, json );
					}
				} );
			}
		} ).start();
		return true;
	}

	/**
	 * Synchronous GET or POST. Returns the body (also of an error answer), or null when no answer
	 * came. The listener gets start, a progress per chunk and end.
	 */
	protected byte[] fetch( String url, final String method ){
		final boolean post = "POST".equals( method );
		// For GET the params are appended to the url, joined with '&' when the url already holds a
		// '?' and with '?' otherwise, so 'h/p?a=1' gets '&' and 'h/p' gets '?'.
		if( !post && !HashMapEX.empty( params ) ){
			url = StringUtil.format( "%s%s%s", url, StringUtil.preg_match( "\\?", url ) ? "&" : "?", params.getQuery( true ) );
		}
		// The fields are reset before notifyStart so the listener sees this request's url and
		// zeroed counters; -1 marks the content length as unknown until the headers arrive.
		this.url = url;
		this.responseCode = 0;
		this.totalByte = 0;
		this.contentLength = -1;

		notifyStart();
		final HttpURLConnection connection = URLUtil.openConnection( url );
		this.httpURLConnection = connection;
		// The steps short-circuit in order: open, set the method, write the body (POST only, so
		// send runs before connect), connect. Any failure ends the listener notification and
		// returns null with responseCode still 0.
		if( connection == null || !HttpURLConnectionUtil.setRequestMethod( connection, method ) || ( post && !send( connection ) ) || !HttpURLConnectionUtil.connect( connection ) ){
			Logger.error( this, "fetch", "failed to connect '%s'.", url );
			notifyEnd();
			return null;
		}

		this.responseCode = HttpURLConnectionUtil.getResponseCode( connection );
		this.contentLength = connection.getContentLength();
		final InputStream istream = HttpURLConnectionUtil.getInputOrErrorStream( connection );
		final ByteArrayOutputStream ostream = new ByteArrayOutputStream();
		// A null stream leaves the body empty, but the response code is already set.
		if( istream != null ){
			int read;
			// buffer is an inherited field reused for every read; the loop stops on a negative
			// count, and each chunk raises totalByte before notifyProgress so a listener can
			// compare it with contentLength.
			while( ( read = InputStreamUtil.read( istream, buffer ) ) >= 0 ){
				ostream.write( buffer, 0, read );
				this.totalByte += read;
				notifyProgress();
			}
			InputStreamUtil.close( istream );
		}
		HttpURLConnectionUtil.disconnect( connection );
		notifyEnd();

		final byte[] body = ostream.toByteArray();
		OutputStreamUtil.close( ostream );
		// A response code of 0 means no status came back, so the body is dropped even when bytes
		// were read.
		return ( this.responseCode == 0 ) ? null : body;
	}

	/**
	 * Writes the params as the form body: urlencoded, or multipart when any file is set.
	 */
	private boolean send( final HttpURLConnection connection ){
		// Multipart is chosen only by whether mimes holds any entry; the boundary embeds the
		// current time in milliseconds.
		final boolean multipart = !HashMapEX.empty( mimes );
		final String boundary = StringUtil.format( "NetUtilBoundary%d", System.currentTimeMillis() );
		connection.setDoOutput( true );
		connection.setRequestProperty( "Content-Type", multipart ? StringUtil.format( "multipart/form-data; boundary=%s", boundary ) : "application/x-www-form-urlencoded" );
		final OutputStream ostream = HttpURLConnectionUtil.getOutputStream( connection );
		if( ostream == null ){
			return false;
		}
		// The urlencoded body is the same query string that a GET would append to the url.
		final boolean written = multipart ? sendMultipart( ostream, boundary ) : OutputStreamUtil.write( ostream, params.getQuery( true ).getBytes() );
		// The stream is closed whether or not the write succeeded, and the write result becomes
		// the return value.
		OutputStreamUtil.close( ostream );
		return written;
	}

	/**
	 * Each file param as a part with its name, filename (where recorded), type and raw bytes; each
	 * other param as a plain field.
	 */
	private boolean sendMultipart( final OutputStream ostream, final String boundary ){
		// A key counts as a file only when mimes has it, and its value is then read as a byte
		// array instead of a string. Each part is the boundary line, headers, a blank line, the
		// data and CRLF, so 'a'='1' with boundary B writes '--B', the name header, an empty line,
		// '1'. The closing '--B--' line ends the body, and the first failed write stops everything
		// with false.
		for( final String key : params.getKeys() ){
			String header = StringUtil.format( "--%s\r\nContent-Disposition: form-data; name=\"%s\"", boundary, key );
			final boolean file = mimes.has( key );
			if( file ){
				if( filenames.has( key ) )
					header += StringUtil.format( "; filename=\"%s\"", filenames.getString( key ) );
				header += StringUtil.format( "\r\nContent-Type: %s", mimes.getString( key ) );
			}
			final byte[] data = file ? params.getByteArray( key ) : params.getString( key ).getBytes();
			if( !OutputStreamUtil.write( ostream, ( header + "\r\n\r\n" ).getBytes() ) || !OutputStreamUtil.write( ostream, data ) || !OutputStreamUtil.write( ostream, "\r\n".getBytes() ) )
				return false;
		}
		return OutputStreamUtil.write( ostream, StringUtil.format( "--%s--\r\n", boundary ).getBytes() );
	}
}
