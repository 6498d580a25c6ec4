/*
 * Adds no members; it only links HashMapEXIntentSupport into the HashMapEX chain.
 */
package jp.co.sysalia.android;

public class HashMapEXEmptySupport extends HashMapEXIntentSupport
{
	private static final long serialVersionUID = 1L;
}
