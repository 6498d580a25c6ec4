/*
 * Stand-in for the ad server (a plain replacement, not the real service), so that the SDK's
 * requests can run on this machine. It serves the ads of the catalogue stubs/ads.properties:
 * the video and PVA VAST requests, the view-limit request and events, the media files
 * (placeholder bytes) and images (small plain PNGs), and it records and prints every request,
 * tracking among them.
 *
 * Run alone from the project's root:  java stubs/AdServerStub.java <port>
 * Tests and the example start it in-process: AdServerStub.start(0).
 */
package stubs;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class AdServerStub {
	private static final String[] TEXT_KEYS = { "AdTitle", "Description" };
	private static final String[] EXTENSION_KEYS = { "CacheEnabled", "EndCard", "Thumbnail",
			"ViewablePlay", "TateFull", "PlayingClickButton", "PlayedClickButton", "Icon",
			"CloseButtonImage", "ShowRepeat", "Incentive" };

	private final Properties mCatalogue = new Properties();
	private final List<String> mRequests = Collections.synchronizedList(new ArrayList<String>());
	private final Map<String, Set<String>> mCompleted = new HashMap<String, Set<String>>();
	private HttpServer mServer;

	public static void main(String[] args) throws IOException {
		AdServerStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("[stub] ad server at " + stub.baseUrl());
	}

	public static AdServerStub start(int port) throws IOException {
		AdServerStub stub = new AdServerStub();
		try (InputStreamReader in = new InputStreamReader(
				Files.newInputStream(Paths.get("stubs", "ads.properties")), StandardCharsets.UTF_8)) {
			stub.mCatalogue.load(in);
		}
		stub.mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		stub.mServer.createContext("/", stub::handle);
		stub.mServer.start();
		return stub;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort();
	}

	/** Every request so far, as "path?query" (a POST's body follows after a space). */
	public List<String> requests() {
		return new ArrayList<String>(mRequests);
	}

	public void stop() {
		mServer.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String line = path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
		mRequests.add(line);
		System.out.println("[stub] " + exchange.getRequestMethod() + " " + line);

		Map<String, String> params = parse(query);
		params.putAll(parse(body));
		String type = "text/plain";
		byte[] answer = new byte[0];
		int status = 200;
		if (path.equals("/video/vast") || path.equals("/pva/vast")) {
			type = "application/xml; charset=utf-8";
			answer = vast(path.startsWith("/video") ? "video" : "pva", params).getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/pva/viewlimit")) {
			type = "application/json";
			answer = ("{\"view_limit\":" + completed(params.get("media_user_id")) + "}").getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/event")) {
			type = "application/json";
			answer = "{\"result\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/track")) {
			if ("complete".equals(params.get("event"))) {
				completed(params.get("media_user_id")).add(params.get("cid"));
			}
		} else if (path.startsWith("/media/") && path.endsWith(".mp4")) {
			type = "video/mp4";
			answer = ("stand-in video " + path).getBytes(StandardCharsets.UTF_8);
		} else if (path.startsWith("/image/") && path.endsWith(".png")) {
			type = "image/png";
			answer = png(path.substring("/image/".length()));
		} else if (!path.startsWith("/landing/")) {
			status = 404;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	/** The first ad of the kind for the m_id whose cid is not excluded; a VAST without Ad if none. */
	private String vast(String kind, Map<String, String> params) {
		List<String> excluded = Arrays.asList(params.getOrDefault("exclude_cid", "").split(","));
		for (String cid : mCatalogue.getProperty("ads").split(",")) {
			if (kind.equals(ad(cid, "kind")) && ad(cid, "m_id").equals(params.get("m_id"))
					&& !excluded.contains(cid)) {
				return vastOf(cid, params.getOrDefault("media_user_id", ""));
			}
		}
		return "<VAST version=\"3.0\"/>";
	}

	private String vastOf(String cid, String user) {
		String track = "{base}/track?cid=" + cid + "&media_user_id={user}&event=";
		StringBuilder x = new StringBuilder("<VAST version=\"3.0\"><Ad id=\"" + cid + "\"><InLine><AdSystem>stub</AdSystem>");
		for (String key : TEXT_KEYS) {
			element(x, key, "", ad(cid, key));
		}
		element(x, "Impression", "", track + "impression");
		x.append("<Creatives><Creative><Linear><Duration>00:00:10</Duration><TrackingEvents>");
		element(x, "Tracking", " event=\"start\"", track + "start");
		for (String offset : ad(cid, "progress").split(",")) {
			if (!offset.isEmpty()) {
				element(x, "Tracking", " event=\"progress\" offset=\"" + offset + "\"", track + "progress&offset=" + offset);
			}
		}
		element(x, "Tracking", " event=\"complete\"", track + "complete");
		x.append("</TrackingEvents><VideoClicks>");
		element(x, "ClickThrough", "", ad(cid, "ClickThrough"));
		element(x, "ClickTracking", "", ad(cid, "ClickTracking"));
		x.append("</VideoClicks><MediaFiles>");
		element(x, "MediaFile", " delivery=\"progressive\" type=\"video/mp4\" width=\"1280\" height=\"720\"", ad(cid, "MediaFile"));
		x.append("</MediaFiles></Linear></Creative></Creatives><Extensions><Extension type=\"sdk\">");
		for (String key : EXTENSION_KEYS) {
			element(x, key, "", ad(cid, key));
		}
		x.append("</Extension></Extensions></InLine></Ad></VAST>");
		return x.toString().replace("{base}", baseUrl()).replace("{user}", user);
	}

	private static void element(StringBuilder x, String name, String attributes, String value) {
		if (!value.isEmpty()) {
			x.append('<').append(name).append(attributes).append("><![CDATA[").append(value)
					.append("]]></").append(name).append('>');
		}
	}

	private String ad(String cid, String key) {
		return mCatalogue.getProperty("ad." + cid + "." + key, "");
	}

	private Set<String> completed(String user) {
		synchronized (mCompleted) {
			return mCompleted.computeIfAbsent(String.valueOf(user), k -> Collections.synchronizedSet(new LinkedHashSet<String>()));
		}
	}

	/** A small PNG of one colour; the name's prefix picks it, so that the pictures tell apart. */
	private static byte[] png(String name) throws IOException {
		Color color = name.startsWith("endcard") ? new Color(0x1565C0) : name.startsWith("thumbnail")
				? new Color(0x2E7D32) : name.startsWith("icon") ? new Color(0xEF6C00) : new Color(0x616161);
		BufferedImage image = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static Map<String, String> parse(String form) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}
}
