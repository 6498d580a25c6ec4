/*
 * Adds long values to the string-valued map by storing them as decimal text and parsing them back;
 * getLong returns a caller-given default (zero when none is given) rather than throwing.
 */
package jp.co.sysalia.android;

public class HashMapEXLongSupport extends HashMapEXStringSupport {
    private static final long serialVersionUID = 1L;

    public HashMapEXLongSupport() {
        super();
    }

    public long getLong(final int key) {
        return getLong(String.format("%d", key));
    }

    public long getLong(final String key) {
        return getLong(key, (long)0);
    }

    public long getLong(final String key, final long val) {
        if( !containsKey(key) ) {
            return val;
        }
        if( get(key) == null ) {
            return val;
        }
        // Text such as "12a" fails this check and yields the default instead of reaching
        // parseLong.
        if( !MathUtil.isLong(get(key)) ) {
            return val;
        }
        return MathUtil.parseLong(get(key));
    }

    public String set(final String key, final long val) {
        return put(
            key,
            String.format("%d", val)
        );
    }
}
