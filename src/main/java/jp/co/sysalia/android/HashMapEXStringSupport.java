/*
 * Gives the map string accessors that take int, long or String keys, turning numeric keys into
 * decimal text so that 7 and "7" address the same entry.
 */
package jp.co.sysalia.android;

public class HashMapEXStringSupport extends HashMapEXBase {
    private static final long serialVersionUID = 1L;

    public HashMapEXStringSupport() {
        super();
    }

    public String getString(final int key) {
        return getString(key, "");
    }

    public String getString(final int key, final String val) {
        return getString(String.format("%d", key), val);
    }

    public String getString(final String key) {
        return getString(key, "");
    }

    public String getString(final String key, final String val) {
        // The default is used only when the key is absent, so a null stored by a direct put comes
        // back as null.
        return (containsKey(key)) ? get(key) : val;
    }

    public String set(final int key, final String val) {
        return set(String.format("%d", key), val);
    }

    public String set(final long key, final String val) {
        return set(String.format("%d", key), val);
    }

    public String set(final String key, final String val) {
        // A null value is stored as an empty string, and put's previous value is returned.
        return put(key, (val != null ? val : ""));
    }
}
