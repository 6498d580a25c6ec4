package jp.co.sysalia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetUtilTest {
	private HttpServer server;
	private String base;
	private final List<String> queries = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/json", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				byte[] form = exchange.getRequestBody().readAllBytes();
				queries.add(form.length == 0 ? exchange.getRequestURI().getRawQuery() : new String(form, "ISO-8859-1"));
				queries.add(exchange.getRequestHeaders().getFirst("Content-Type"));
				byte[] body = "{\"result\":\"ok\",\"count\":3}".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.createContext("/image.png", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				// a 1x1 PNG
				byte[] png = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");
				exchange.sendResponseHeaders(200, png.length);
				OutputStream out = exchange.getResponseBody();
				out.write(png);
				out.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/** Runs get (or post) and idles the main looper until the callback has come. */
	private HashMapEX get(NetUtil net, String url) throws Exception {
		return request(net, url, false);
	}

	private HashMapEX request(NetUtil net, String url, boolean post) throws Exception {
		final HashMapEX[] result = new HashMapEX[1];
		NetUtil.NetUtilJSONCallback callback = new NetUtil.NetUtilJSONCallback() {
			@Override
			public void response(NetUtil util, HashMapEX response) {
				result[0] = response;
			}
		};
		if (post) {
			net.post(url, callback);
		} else {
			net.get(url, callback);
		}
		for (int i = 0; i < 500 && result[0] == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(result[0]);
		return result[0];
	}

	/** A GET or POST with params gives the JSON answer to the callback and reports its progress. */
	@Test
	public void getWithParamsAndProgress() throws Exception {
		final List<String> events = new ArrayList<String>();
		NetUtil net = new NetUtil();
		net.setParam("id", "x/y");
		net.setListener(new NetUtil.NetUtilListener() {
			@Override
			public void onStart(NetUtil util) {
				events.add("start");
			}

			@Override
			public void onProgress(NetUtil util, float percentage, long current, long total) {
				events.add(percentage + "/" + current + "/" + total);
			}

			@Override
			public void onEnd(NetUtil util) {
				events.add("end");
			}
		});

		HashMapEX json = get(net, URIUtil.addQuery(base + "/json", "m", "1"));

		assertTrue(net.isSuccess());
		assertEquals("ok", json.getString("result"));
		assertEquals(3, json.getInteger("count"));
		assertEquals("m=1&id=x%2Fy", queries.get(0));
		assertNull(queries.get(1));
		assertEquals("start", events.get(0));
		assertEquals("1.0/25/25", events.get(events.size() - 2));
		assertEquals("end", events.get(events.size() - 1));

		// a POST sends the params as its form body
		NetUtil post = new NetUtil();
		post.setParam("id", "x/y");
		assertEquals("ok", request(post, base + "/json", true).getString("result"));
		assertEquals("id=x%2Fy", queries.get(2));
		assertEquals("application/x-www-form-urlencoded", queries.get(3));
	}

	/** A POST with a file set goes out as multipart: the file's name, type and raw bytes, and the field. */
	@Test
	public void postWithFileIsMultipart() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.bin");
		java.nio.file.Files.write(file.toPath(), new byte[] { 1, 2, 3, (byte) 0xff });
		NetUtil post = new NetUtil();
		post.setParam("title", "hello");
		assertTrue(post.setFile("up", file, "application/x-test"));
		assertEquals("ok", request(post, base + "/json", true).getString("result"));

		String body = queries.get(0);
		String boundary = StringUtil.preg_match("boundary=(.+)$", queries.get(1), 1);
		assertTrue(queries.get(1).startsWith("multipart/form-data"));
		assertTrue(body.contains("Content-Disposition: form-data; name=\"up\"; filename=\"a.bin\"\r\n"
				+ "Content-Type: application/x-test\r\n\r\n\u0001\u0002\u0003\u00ff\r\n"));
		HashMapEX fields = new HashMapEX();
		assertTrue(fields.setMultipart(body, "--" + boundary));
		assertEquals("hello", fields.getString("title"));
	}

	/** The callback also comes for an error status and for a refused connection, not successful. */
	@Test
	public void failuresStillCallBack() throws Exception {
		NetUtil net = new NetUtil();
		assertTrue(get(net, base + "/missing").isEmpty());
		assertFalse(net.isSuccess());

		String closed = base;
		server.stop(0);
		NetUtil refused = new NetUtil();
		assertTrue(get(refused, closed + "/json").isEmpty());
		assertFalse(refused.isSuccess());
	}

	/** URI parts, query edits and resolution against a base. */
	@Test
	public void uriParsingAndResolution() {
		String url = "http://127.0.0.1:8080/a/b?x=1&y=%2F";
		assertEquals("x=1&y=%2F", URIUtil.getQuery(url));
		assertEquals(8080, URIUtil.getPort(url));
		assertEquals(-1, URIUtil.getPort("http://127.0.0.1/a"));
		assertEquals("/a/b", URIUtil.getPath(url));
		assertEquals("http://127.0.0.1:8080/a/b?y=%2F", URIUtil.removeQuery(url, "x"));
		assertEquals("http://127.0.0.1/a?", URIUtil.removeQuery("http://127.0.0.1/a?x=1", "x"));

		assertEquals("http://127.0.0.1/a/c", URIUtil.resolve("http://127.0.0.1/a/b", "c"));
		assertEquals("http://127.0.0.1/c", URIUtil.resolve("http://127.0.0.1/a/b", "../c"));
		assertEquals("a/b/c", FileUtil.join("a/b", "c"));
		assertEquals(null, URIUtil.resolve("a b:/", "c"));
	}

	/** An image is downloaded and decoded; a missing one or an empty url gives null. */
	@Test
	public void imageDownload() {
		Drawable drawable = ImageUtil.ImageOperations(RuntimeEnvironment.getApplication(), base + "/image.png");
		assertEquals(1, drawable.getIntrinsicWidth());
		assertNull(ImageUtil.ImageOperations(null, base + "/missing.png"));
		assertNull(ImageUtil.ImageOperations(null, ""));
	}

	/** Cookies go through the context held by Resource. */
	@Test
	public void cookies() {
		Resource.initialize(RuntimeEnvironment.getApplication(), null);
		assertTrue(CookieManagerUtil.setCookie(base + "/", "sid=42"));
		assertTrue(CookieManagerUtil.getCookie(base + "/").contains("sid=42"));
	}

	/** Connection helpers: an error status gives its body; a refused connection gives 0/null. Mime by extension. */
	@Test
	public void connectionHelpersAndMime() {
		HttpURLConnection missing = URLUtil.openConnection(base + "/missing");
		assertEquals(404, HttpURLConnectionUtil.getResponseCode(missing));
		assertFalse(HttpURLConnectionUtil.hasInputStream(missing));
		assertTrue(StreamUtil.read(HttpURLConnectionUtil.getInputOrErrorStream(missing)).length > 0);
		assertTrue(HttpURLConnectionUtil.disconnect(missing));
		assertNull(URLUtil.get("no url"));
		assertNull(URLUtil.openConnection("file:///x"));

		String closed = base;
		server.stop(0);
		HttpURLConnection refused = URLUtil.openConnection(closed + "/json");
		assertFalse(HttpURLConnectionUtil.connect(refused));
		assertEquals(0, HttpURLConnectionUtil.getResponseCode(refused));
		assertNull(HttpURLConnectionUtil.getInputOrErrorStream(refused));

		assertEquals("image/png", MimeUtil.get(new File("a.b/c.png")));
		assertEquals(MimeUtil.DEFAULT_MIME, MimeUtil.get("a.unknownext"));
		assertEquals("text/x", MimeUtil.get("a.", "text/x"));
		assertNull(MimeUtil.get((File) null, null));
	}
}
