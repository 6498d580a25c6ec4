/*
 * Tests HashMapEX, a string-keyed map with typed getters, through each of its text forms: JSON,
 * query strings, Intents, cookie headers, multipart bodies and XML from a pull parser. Values go
 * in through set or a parsing setter and are read back through typed getters, so each test checks
 * that the writing and reading sides agree. A locale test covers number text, and a small
 * SignInequality subclass covers value formatting and the map form of a comparison.
 */
package jp.co.sysalia.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Xml;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class HashMapEXTest {
	// Typed values, a nested map and bytes survive the JSON text, the query and an Intent.
	@Test
	public void keyedValuesTravelThroughJSONQueryAndIntent() {
		HashMapEX user = new HashMapEX("name", "太郎");
		HashMapEX map = new HashMapEX();
		map.set("count", 3);
		map.set("rate", 0.25f);
		map.set("on", true);
		map.set("user", user);
		map.set("raw", new byte[] { 1, 2, 3 });

		// Rebuilding from getJSON and comparing with equals needs every stored type, the nested
		// map and the byte array included, to come back in the same form.
		HashMapEX back = new HashMapEX(map.getJSON());
		assertEquals(map, back);
		assertEquals(3, back.getInteger("count"));
		assertEquals(0.25f, back.getFloat("rate"), 0f);
		assertTrue(back.getBoolean("on"));
		assertEquals("太郎", back.getStringRecursive("user.name"));
		assertArrayEquals(new byte[] { 1, 2, 3 }, back.getByteArray("raw"));

		HashMapEX query = new HashMapEX();
		// getQuery(true) encodes the space as + and & as %26, and setQuery keeps that text as it
		// is, so getString returns the encoded "a+b%26c".
		query.setQuery(new HashMapEX("q", "a b&c").getQuery(true));
		assertEquals("a+b%26c", query.getString("q"));
		// A pair splits at its first = only, so x gets "1=2"; a key with no = maps to the empty
		// string.
		query.setQuery("x=1=2&flag");
		assertEquals("1=2", query.getString("x"));
		assertEquals("", query.getString("flag"));

		Intent intent = map.getIntent();
		assertEquals(3, new HashMapEX(intent).getInteger("count"));
	}

	@Test
	public void jsonTextFormsAndFailures() {
		// Array text gives index keys; nested values are kept as their JSON text.
		HashMapEX list = new HashMapEX("[\"a\",{\"b\":2},[1]]");
		// Array positions become the keys "0", "1" and "2".
		assertArrayEquals(new String[] { "0", "1", "2" }, list.getKeys());
		assertEquals("{\"b\":2}", list.getString("1"));
		// Both the object text and the array text stored as strings count as nested maps.
		assertTrue(list.isHashMapEX("1"));
		assertTrue(list.isHashMapEX("2"));
		assertEquals(2, list.getHashMapEX("1").getInteger("b"));

		// Empty map, null, empty and bad text: "{}" or an empty map, never an exception.
		assertEquals("{}", new HashMapEX().getJSON());
		assertTrue(new HashMapEX((String)null).isEmpty());
		assertTrue(new HashMapEX("").isEmpty());
		assertTrue(new HashMapEX("{broken").isEmpty());
		// Plain number text is neither an object nor an array, so setJSON reports failure.
		assertFalse(new HashMapEX().setJSON("42"));

		// Nested JSON is written as an object, except under media_user_attributes.
		HashMapEX map = new HashMapEX();
		map.set("n", "{\"a\":1}");
		map.set("media_user_attributes", "{\"a\":1}");
		// Under "n" the JSON text is written as a nested object, while under media_user_attributes
		// it stays a quoted string with escaped quotes.
		assertEquals("{\"n\":{\"a\":1},\"media_user_attributes\":\"{\\\"a\\\":1}\"}", map.getJSON());

		// JSON.toString pretty-prints through JSONObjectEX/JSONArrayEX; other text gives null.
		assertEquals("{\n  \"a\": 1\n}", JSON.toString("{\"a\":1}", 2));
		assertEquals("[\n  1\n]", JSON.toString("[1]", 2));
		assertNull(JSON.toString("plain", 2));
		assertNull(JSONObjectEX.getJSONObjectEX("[1]"));
	}

	@Test
	public void typedGettersFallBackToDefaults() {
		// The values sit under "0" to "4": abc, true, 0, 1.5 and a number beyond int range.
		HashMapEX map = new HashMapEX("[\"abc\",\"true\",\"0\",\"1.5\",\"12345678901\"]");
		assertEquals(0, map.getInteger("missing"));
		// "abc" is not an int, so the passed default 7 comes back instead of 0.
		assertEquals(7, map.getInteger("0", 7));
		// 12345678901 is above Integer.MAX_VALUE, so only getLong can read it.
		assertEquals(12345678901L, map.getLong("4"));
		assertEquals(-1L, map.getLong("0", -1L));
		assertEquals(1.5f, map.getFloat("3"), 0f);
		assertEquals(2.5, map.getDouble("0", 2.5f), 0);
		// getBoolean: "true" or a nonzero int; "abc" is not an int, so it counts as 0.
		assertTrue(map.getBoolean("1"));
		assertFalse(map.getBoolean("2"));
		assertFalse(map.getBoolean("0"));
		assertTrue(map.getBoolean("missing", true));
		assertNull(map.getByteArray("missing"));
	}

	@Test
	public void cookieAndMultipartUseRegexpGroups() {
		HashMapEX cookie = new HashMapEX();
		// A cookie value splits at its first =, so sid keeps "abc=1", and an attribute with no =
		// such as secure is still stored as a key.
		assertTrue(cookie.setCookie("sid=abc=1;lang=ja;secure"));
		assertEquals("abc=1", cookie.getString("sid"));
		assertEquals("ja", cookie.getString("lang"));
		assertTrue(cookie.has("secure"));
		assertTrue(cookie.setCookie("sid=abc123; theme=dark; lang=ja"));
		assertEquals("dark", cookie.getString("theme"));
		// Spaces after a semicolon are trimmed from names, so "theme" is stored and " theme" is
		// not.
		assertFalse(cookie.has(" theme"));

		String body = "--XX\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\nhello\r\n"
				+ "--XX\r\nContent-Type: text/plain\r\n\r\nskipped\r\n"
				+ "--XX\r\nContent-Disposition: form-data; name=\"n\"\r\n\r\n5\r\n"
				+ "--XX\r\nContent-Disposition: form-data; name=\"up\"; filename=\"a.txt\"\r\n\r\nabc\r\n--XX--";
		HashMapEX multipart = new HashMapEX();
		// The part with no Content-Disposition name is skipped, and the file part is stored under
		// its field name, which gives three entries rather than four.
		assertTrue(multipart.setMultipart(body, "--XX"));
		assertEquals("hello", multipart.getString("title"));
		assertEquals(5, multipart.getInteger("n"));
		assertEquals("abc", multipart.getString("up"));
		assertEquals(3, multipart.size());
		// Text without the boundary yields no parts and reports false.
		assertFalse(multipart.setMultipart("no parts", "--XX"));
	}

	/** An end tag closes its element by name, even when the parser hands out a new String for it. */
	@Test
	public void xmlEndTagMatchesByName() throws Exception {
		final XmlPullParser real = Xml.newPullParser();
		real.setInput(new StringReader("<Ad id=\"7\"><Title>a</Title><Title>b</Title></Ad>"));
		// The proxy forwards every call to the real parser but returns a fresh String copy from
		// getName, so an end tag compared by identity instead of equals would fail to close its
		// element.
		XmlPullParser parser = (XmlPullParser) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { XmlPullParser.class }, (proxy, method, args) -> {
			Object result = method.invoke(real, args);
			return "getName".equals(method.getName()) && result != null ? new String((String) result) : result;
		});
		HashMapEX ad = new HashMapEX(parser).getHashMapEX("Ad");
		assertEquals("7", ad.getString("id"));
		// Repeated elements get #0 and #1 suffixes, and element text is stored under "text".
		assertEquals("a", ad.getHashMapEX("Title#0").getString("text"));
		assertEquals("b", ad.getHashMapEX("Title#1").getString("text"));
	}

	/** Floats and doubles are stored as text that reads back under a locale with a decimal comma. */
	@Test
	public void numbersReadBackUnderACommaLocale() {
		Locale locale = Locale.getDefault();
		// The German locale writes 0.25 as 0,25, so set and get must still agree.
		Locale.setDefault(Locale.GERMANY);
		try {
			HashMapEX map = new HashMapEX();
			map.set("f", 0.25f);
			map.set("d", 1.5);
			assertEquals(0.25f, map.getFloat("f"), 0f);
			assertEquals(1.5, map.getDouble("d"), 0);
		} finally {
			// Restored in finally so that a failed assertion does not leak the locale into other
			// tests.
			Locale.setDefault(locale);
		}
	}

	/**
	 * A minimal concrete subclass that supplies only sql(key, val), so the tests see how
	 * SignInequality itself formats and serializes values.
	 */
	static class GreaterThan extends SignInequality {
		GreaterThan(HashMapEX data) {
			super(data);
		}

		GreaterThan(double val) {
			super(val);
		}

		@Override
		public String sql(String key, String val) {
			return key + " > " + val;
		}
	}

	/** SignInequality: values as %d/%f text or a bind mark, and its map form known by class name. */
	@Test
	public void signInequalityTextAndMapForm() {
		GreaterThan gt = new GreaterThan(1.5);
		// A double is kept as %f text with six decimals.
		assertEquals("1.500000", gt.getVal());
		// An int goes through %d and a float through %f, so 0.25f becomes 0.250000.
		assertEquals("n > 3", gt.sql("n", 3));
		assertEquals("n > 0.250000", gt.sql("n", 0.25f));
		// With no value, the bind mark ? stands in the SQL.
		assertEquals("n > ?", gt.sql("n"));

		HashMapEX map = gt.serialize();
		assertTrue(SignInequality.is(map));
		assertEquals("1.500000", new GreaterThan(map).getVal());
		// An empty map gives the value "0".
		assertEquals("0", new GreaterThan(new HashMapEX()).getVal());
		// is() goes by the class name stored under "class"; another class name, or a null map,
		// gives false.
		assertFalse(SignInequality.is(new HashMapEX("class", "x.NotEqual")));
		assertFalse(SignInequality.is(null));
	}
}
