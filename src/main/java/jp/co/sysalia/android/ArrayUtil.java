/*
 * Array helpers: copying shuffles of int, String and map arrays, order-keeping removal of
 * duplicates, and index range checks. ArrayUtil ends a chain of static helper classes, so calls
 * such as ArrayUtil.concat or ArrayUtil.objectAt reach static methods that it inherits from the
 * support classes.
 */
package jp.co.sysalia.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class ArrayUtil extends ArrayUtilCastSupport
{
    static public class Keys
    {
    }

    /**
     * Returned by the find methods when nothing matches or when an argument is null.
     */
    public static final int NOT_FOUND = -1;

    static public int [] shuffle(int [] in)
    {
        if( in == null) return null;

        // The input is copied first, so the caller's array keeps its order and only the copy is
        // shuffled.
        int [] out = new int[in.length];
        for(int i=0; i<in.length; i++) out[i] = in[i];

        for (int i = 0; i < out.length; i++)
        {
            // Each position i swaps with a position picked by MathUtil.rand() modulo the length;
            // for example, with length 4 and a rand value of 10, position i swaps with position 2.
            int idx = MathUtil.rand()%out.length;
            int temp = out[idx];
            out[idx] = out[i];
            out[i] = temp;
        }
        return out;
    }

    static public String[] shuffle(String [] in)
    {
        if( in == null) return null;

        String [] out = new String[in.length];
        for(int i=0; i<in.length; i++){
            out[i] = in[i];
        }

        for (int i = 0; i < out.length; i++)
        {
            int idx = MathUtil.rand()%out.length;
            String temp = out[idx];
            out[idx] = out[i];
            out[i] = temp;
        }
        return out;
    }

    static public HashMapEX [] shuffle(HashMapEX [] array)
    {
        // The int shuffle reorders the indexes 0..n-1, and the maps are then gathered in that
        // order. The maps themselves are not copied, and each one appears exactly once in the
        // result.
        int[] indexes = new int[array.length];
        for(int idx=0; idx<array.length; idx++) indexes[idx] = idx;

        indexes = ArrayUtil.shuffle(indexes);

        List<HashMap<String,String>> random = new ArrayList<HashMap<String, String>>();
        for(int cnt=0; cnt<array.length; cnt++)
        {
                random.add(array[indexes[cnt]]);
                Logger.trace(ArrayUtil.class, "shuffle", "index '%d' added.", indexes[cnt]);
        }
        return random.toArray(new HashMapEX[0]);
    }

    static public Hashtable<String,String> [] shuffle(Hashtable<String,String> [] array)
    {
        int[] indexes = new int[array.length];
        for(int idx=0; idx<array.length; idx++) indexes[idx] = idx;

        indexes = ArrayUtil.shuffle(indexes);

        List<Hashtable<String,String>> random = new ArrayList<Hashtable<String,String>>();
        for(int cnt=0; cnt<array.length; cnt++)
        {
            random.add(array[indexes[cnt]]);
            Logger.trace(ArrayUtil.class, "shuffle", "index '%d' added.", indexes[cnt]);
        }
        return random.toArray(new Hashtable[0]);
    }

    /**
     * Keeps the first occurrence of each value in its original order, comparing with equals; for
     * example, {a,b,a,c} gives {a,b,c}. Each contains check scans the result built so far.
     */
    static public String [] uniq(String [] arrays)
    {
        List<String> uniq = new ArrayList<String>();
        for(String val : arrays)
        {
            if( ! uniq.contains(val) ) uniq.add(val);
        }
        return uniq.toArray(new String[0]);
    }
    static public List<String> uniq(List<String> arrays)
    {
        if( arrays == null ) return null;

        List<String> uniq = new ArrayList<String>();
        for(String val : arrays)
        {
            if( uniq.contains(val) ) continue;

            uniq.add(val);
        }
        return uniq;
    }

    static public boolean has(String [] values, int index)
    {
        if( StringUtil.empty(values) ) return false;
        // The index must lie within 0..length-1; for a three-element array, an index of 3 or -1
        // gives false.
        if( (index<0) || (index>values.length-1) ) return false;

        return true;
    }

    static public boolean has(HashMapEX [] values, int index)
    {
        if( HashMapEX.empty(values) ) return false;
        if( (index<0) || (index>values.length-1) ) return false;

        return true;
    }
}
