/*
 * Emptiness tests in which null and zero length both count as empty. emptyAND is true only when
 * both buffers are empty, and emptyOR is true when either one is.
 */
package jp.co.sysalia.android;

import java.util.ArrayList;

public class ArrayUtilEmptySupport extends ArrayUtilFindSupport
{
    static public boolean empty(ArrayList<String> values)
    {
        if( values == null ) return true;
        return (values.size()==0);
    }

    static public boolean empty(byte[] vals)
    {
        return (vals==null) || (vals.length==0);
    }

    static public boolean empty(String[] values)
    {
        if( values == null ) return true;
        return (values.length==0);
    }

    static public boolean emptyAND(byte [] buf1, byte [] buf2)
    {
        return ArrayUtil.empty(buf1) && ArrayUtil.empty(buf2);
    }

    static public boolean emptyOR(byte []buf1, byte [] buf2)
    {
        return ArrayUtil.empty(buf1) || ArrayUtil.empty(buf2);
    }
}
