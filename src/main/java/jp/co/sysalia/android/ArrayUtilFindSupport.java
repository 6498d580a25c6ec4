/*
 * Lookup helpers: find returns the index of the first match or NOT_FOUND, and objectAt reads one
 * position with a bounds check, logging and returning null instead of throwing. firstObject and
 * lastObject call objectAt with index 0 and with size minus one.
 */
package jp.co.sysalia.android;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ArrayUtilFindSupport extends ArrayUtilInArraySupport
{
    static public int find(Context value, List<Context> values)
    {
        if( (value==null) || (values==null) )
        {
            Logger.error(ArrayUtil.class, "find", "var is null.");
            return ArrayUtil.NOT_FOUND;
        }

        for(int index=0; index<values.size(); index++)
        {
            // Compares with value.equals, so null entries in the list are passed over rather than
            // causing an exception.
            if( value.equals(values.get(index)) ) return index;
        }
        return ArrayUtil.NOT_FOUND;
    }

    static public int find(String value, String [] values)
    {
        if( (value==null) || (values==null) )
        {
            Logger.error(ArrayUtil.class, "find", "var is null.");
            return ArrayUtil.NOT_FOUND;
        }

        for(int index=0; index<values.length; index++)
        {
            if( value.equals(values[index]) ) return index;
        }
        return ArrayUtil.NOT_FOUND;
    }

    static public int find(View view, ArrayList<View> views)
    {
        if( (view==null) || (views==null) ) return ArrayUtil.NOT_FOUND;

        for(int index=0; index<views.size(); index++)
        {
            // Views are matched by identity, not by equals, so only the same View instance is
            // found; a null argument returns NOT_FOUND without logging.
            if( view==views.get(index)) return index;
        }
        return ArrayUtil.NOT_FOUND;
    }

    static public String firstObject(ArrayList<String> values)
    {
        // This null check returns null without the error log that objectAt would write; the array
        // form below has no such check, so it logs.
        if( values==null ) return null;

        return ArrayUtil.objectAt(values, 0);
    }

    static public String firstObject(String [] values)
    {
        return ArrayUtil.objectAt(values, 0);
    }

    static public String objectAt(ArrayList<String> values, int index)
    {
        if( values == null )
        {
            Logger.error(ArrayUtil.class, "objectAt", "values is null.");
            return null;
        }

        // Valid indexes are 0..size-1. An empty list makes size-1 equal -1, so every index fails
        // and null is returned.
        if( (index<0) || (index>values.size()-1) )
        {
            Logger.error(ArrayUtil.class, "objectAt", "invalid index.");
            return null;
        }

        return values.get(index);
    }

    static public HashMapEX objectAt(HashMapEX[] values, int index)
    {
        if( values == null )
        {
            Logger.error(ArrayUtil.class, "objectAt", "values is null.");
            return null;
        }

        if( (index<0) || (index>values.length-1) )
        {
            Logger.error(ArrayUtil.class, "objectAt", "invalid index.");
            return null;
        }

        return values[index];
    }

    static public String objectAt(String[] values, int index)
    {
        if( values == null )
        {
            Logger.error(ArrayUtil.class, "objectAt", "values is null.");
            return null;
        }

        if( (index<0) || (index>values.length-1) )
        {
            Logger.error(ArrayUtil.class, "objectAt", "invalid index.");
            return null;
        }

        return values[index];
    }

    static public String lastObject(ArrayList<String> values)
    {
        // When ArrayUtil.size reports 0, the index is -1, which objectAt rejects, so the result is
        // null.
        return ArrayUtil.objectAt(values, ArrayUtil.size(values)-1);
    }

    static public String lastObject(String[] values)
    {
        return ArrayUtil.objectAt(values, ArrayUtil.size(values)-1);
    }
}
