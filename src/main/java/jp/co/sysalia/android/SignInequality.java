package jp.co.sysalia.android;

import java.util.Locale;

/**
 * SignInequality.java
 * SignInequality
 *
 */

abstract public class SignInequality {
	/** val */ protected String val = "0";
	/** constructor */
	public SignInequality(HashMapEX data) {
		// A null or empty map keeps the default "0".
		if(HashMapEX.empty(data)) return;
		this.val = data.getString("val", "0");
	}
	/** constructor */
	public SignInequality(long val) {
		this(StringUtil.format("%d", val));
	}
	/** constructor */
	public SignInequality(int val) {
		this(StringUtil.format("%d", val));
	}
	/** constructor */
	public SignInequality(double val) {
		// Floating values are formatted with %f rather than in their shortest form, with a decimal
		// point in every locale.
		this(String.format(Locale.US, "%f", val));
	}
	/** constructor */
	public SignInequality(float val) {
		this(String.format(Locale.US, "%f", val));
	}
	/** constructor */
	public SignInequality(String val) {
		this.val = val;
	}
	/** sql */
	public String sql(String key, int val) {
		return this.sql(key, StringUtil.format("%d", val));
	}
	/** sql */
	public String sql(String key, long val) {
		return this.sql(key, StringUtil.format("%d", val));
	}
	/** sql */
	public String sql(String key, float val) {
		return this.sql(key, String.format(Locale.US, "%f", val));
	}
	/** sql */
	public String sql(String key, double val) {
		return this.sql(key, String.format(Locale.US, "%f", val));
	}
	/** sql */
	public String sql(String key) {
		// "?" is a bind placeholder, so the actual value is supplied separately when the statement
		// runs.
		return this.sql(key, "?");
	}
	/** sql */
	abstract public String sql(String key, String val);
	/** serialize */
	public HashMapEX serialize() {
		HashMapEX data = new HashMapEX();
		data.set("val", this.val);
		// The full class name is stored so that is() can later recognise this map.
		data.set("class", this.getClass().getName());
		return data;
	}
	/** is */
	public static boolean is(HashMapEX data) {
		if(HashMapEX.empty(data)) return false;
		String clazz = data.getString("class", "");
		// Only the suffix of the class name is checked, so any class ending in GreaterThan,
		// LessThan, GreaterThanEqualTo or LessThanEqualTo matches, whatever its package.
		return StringUtil.preg_match("(Greater|Less)Than(EqualTo|)$", clazz);
	}
	/** getVal */
	public String getVal() {
		return this.val;
	}
}
