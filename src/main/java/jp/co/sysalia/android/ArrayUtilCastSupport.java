/*
 * Conversions between lists and arrays of one element type, and between boxed and primitive
 * arrays. Each method builds a new container and copies element references or values in order;
 * element objects are shared, not cloned. A null input gives null, and the boxed and primitive
 * conversions also log an error before returning null.
 */
package jp.co.sysalia.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ArrayUtilCastSupport extends ArrayUtilConcatSupport
{
    static public CharSequence [] toCharSequenceArray(ArrayList<CharSequence> vals)
    {
        // Returns null rather than an empty array, so callers must check the result before reading
        // its length.
        if( vals == null ) return null;

        // The array is sized from the list, so each index matches its list position one to one.
        CharSequence [] casts = new CharSequence[vals.size()];
        for(int i=0; i<vals.size(); i++) casts[i] = vals.get(i);
        return casts;
    }
    static public CharSequence [] toCharSequenceArray(String [] vals)
    {
        if( vals == null ) return null;

        CharSequence [] casts = new CharSequence[vals.length];
        for(int i=0; i<vals.length; i++) casts[i] = vals[i];
        return casts;
    }
    /**
     * The for-each loop walks the array from index 0, so the list keeps the array's order, null
     * elements included.
     */
    static public ArrayList<CharSequence> toCharSequenceArrayList(CharSequence [] vals)
    {
        if( vals == null ) return null;

        ArrayList<CharSequence> casts = new ArrayList<CharSequence>();
        for(CharSequence val : vals) casts.add(val);
        return casts;
    }

    static public Context [] toContextArray(ArrayList<Context> vals)
    {
        if( vals == null ) return null;

        Context [] casts = new Context[vals.size()];
        for(int i=0; i<vals.size(); i++) casts[i] = vals.get(i);
        return casts;
    }
    static public ArrayList<Context> toContextArrayList(Context [] vals)
    {
        if( vals == null ) return null;

        ArrayList<Context> casts = new ArrayList<Context>();
        for(Context val : vals) casts.add(val);
        return casts;
    }

    static public File [] toFileArray(ArrayList<File> vals)
    {
        if( vals == null ) return null;

        File [] casts = new File[vals.size()];
        for(int i=0; i<vals.size(); i++) casts[i] = vals.get(i);
        return casts;
    }
    static public ArrayList<File> toFileArrayList(File [] vals)
    {
        if( vals == null ) return null;

        ArrayList<File> array = new ArrayList<File>();
        for(File val : vals) array.add(val);
        return array;
    }

    /**
     * This List overload and the ArrayList overload below do the same copy; an ArrayList argument
     * binds to the more specific ArrayList version.
     */
    static public HashMapEX[] toHashtableEXArray(List<HashMapEX> vals)
    {
        if( vals == null ) return null;

        HashMapEX[] casts = new HashMapEX[vals.size()];
        for(int i=0; i<vals.size(); i++) casts[i] = vals.get(i);
        return casts;
    }

    static public byte [][] toByteArray(ArrayList<byte []> vals)
    {
        if( vals == null ) return null;

        // Only the outer array is new. Each inner byte array is the same object the list holds, so
        // writes through the result also change the list's buffers.
        byte [][] casts = new byte[vals.size()][];
        for(int i=0; i<vals.size(); i++) casts[i] = vals.get(i);
        return casts;
    }

    static public RunnableEX[] toRunnableEXArray(ArrayList<RunnableEX> vals)
    {

        if( vals == null ) return null;

        RunnableEX[] casts = new RunnableEX[vals.size()];
        for(int i=0; i<vals.size(); i++){
            casts[i] = vals.get(i);
        }

        return casts;
    }

    static public HashMapEX[] toHashtableEXArray(ArrayList<HashMapEX> vals)
    {
        if( vals == null ) return null;

        HashMapEX[] casts = new HashMapEX[vals.size()];
        for(int i=0; i<vals.size(); i++) casts[i] = vals.get(i);
        return casts;
    }
    static public ArrayList<HashMapEX> toHashtableEXArrayList(HashMapEX [] vals)
    {
        if( vals == null ) return null;

        ArrayList<HashMapEX> casts = new ArrayList<HashMapEX>();
        for(HashMapEX val : vals) casts.add(val);
        return casts;
    }

    /**
     * Boxing each byte gives a Byte array of the same length; for example, {1, -2} becomes {Byte
     * 1, Byte -2}.
     */
    static public Byte [] toByteArray(byte [] vals)
    {
        if( vals == null ){
            Logger.error(ArrayUtil.class, "toByteArray", "vals is null.");
            return null;
        }

        Byte [] casts = new Byte[vals.length];
        for(int i=0; i<vals.length; i++) casts[i] = vals[i];
        return casts;
    }

    static public Integer [] toIntArray(int [] vals)
    {
        if( vals == null ){
            Logger.error(ArrayUtil.class, "toIntArray", "vals is null.");
            return null;
        }

        Integer [] casts = new Integer[vals.length];
        for(int i=0; i<vals.length; i++) casts[i] = vals[i];
        return casts;
    }

    /**
     * Unboxing reads every element, so a null Byte element throws NullPointerException rather than
     * being skipped.
     */
    static public byte [] toByteArray(Byte [] vals)
    {
        if( vals == null ){
            Logger.error(ArrayUtil.class, "toByteArray", "vals is null.");
            return null;
        }

        byte [] casts = new byte[vals.length];
        for(int i=0; i<vals.length; i++) casts[i] = vals[i];
        return casts;
    }

    /**
     * The same unboxing rule applies as in the byte version: a null Integer element throws
     * NullPointerException.
     */
    static public int [] toIntArray(Integer [] vals)
    {
        if( vals == null ){
            Logger.error(ArrayUtil.class, "toIntArray", "vals is null.");
            return null;
        }

        int [] casts = new int[vals.length];
        for(int i=0; i<vals.length; i++) casts[i] = vals[i];
        return casts;
    }

    /**
     * Each string goes through MathUtil.parseInt, so the result has one int per input string at
     * the same index, whatever parseInt returns for text that is not a number.
     */
    static public int [] toIntArray(String [] vals)
    {
        if( vals == null )
        {
            Logger.error(ArrayUtil.class, "toIntArray", "vals is null.");
            return null;
        }

        int [] casts = new int[vals.length];
        for(int i=0; i<vals.length; i++) casts[i] = MathUtil.parseInt(vals[i]);
        return casts;
    }
    /**
     * List form of the string-to-int conversion, with the same per-element parsing and the same
     * length as the input.
     */
    static public int [] toIntArray(ArrayList<String> vals)
    {
        if( vals == null )
        {
            Logger.error(ArrayUtil.class, "toIntArray", "vals is null.");
            return null;
        }

        int [] casts = new int[vals.size()];
        for(int i=0; i<vals.size(); i++) casts[i] = MathUtil.parseInt(vals.get(i));
        return casts;
    }

    static public Size [] toSizeArray(ArrayList<Size> vals)
    {
        if( vals == null ) return null;

        Size [] casts = new Size[vals.size()];
        for(int i=0; i<vals.size(); i++) casts[i] = vals.get(i);
        return casts;
    }
    static public ArrayList<Size> toSizeArrayList(Size [] vals)
    {
        if( vals == null ) return null;

        ArrayList<Size> array = new ArrayList<Size>();
        for(Size val : vals) array.add(val);
        return array;
    }

    /**
     * For non-null input, toStringArray and toStringArrayList are inverses: converting one way and
     * back gives equal contents in the same order.
     */
    static public String [] toStringArray(ArrayList<String> vals)
    {
        if( vals == null ) return null;

        String [] casts = new String[vals.size()];
        for(int i=0; i<vals.size(); i++) casts[i] = vals.get(i);
        return casts;
    }
    static public ArrayList<String> toStringArrayList(String [] vals)
    {
        if( vals == null ) return null;

        ArrayList<String> casts = new ArrayList<String>();
        for(String val : vals) casts.add(val);
        return casts;
    }

    static public View [] toViewArray(ArrayList<View> vals)
    {
        if( vals == null ) return null;

        View [] casts = new View [vals.size()];
        for(int i=0; i<vals.size(); i++) casts[i] = vals.get(i);
        return casts;
    }
    static public ArrayList<View> toViewArrayList(View [] vals)
    {
        if( vals == null ) return null;

        ArrayList<View> array = new ArrayList<View>();
        for(View val : vals) array.add(val);
        return array;
    }


    /**
     * The Activity and Application arrays follow the same rule: the contexts are referenced, not
     * duplicated.
     */
    public static Activity[] toActivityArray(ArrayList<Activity> vals)
    {
        if( vals == null ) return null;

        Activity[] casts = new Activity[vals.size()];
        for(int i=0; i<vals.size(); i++) casts[i] = vals.get(i);
        return casts;
    }
    public static Application[] toApplicationArray(ArrayList<Application> vals)
    {
        if( vals == null ) return null;

        Application[] casts = new Application[vals.size()];
        for(int i=0; i<vals.size(); i++) casts[i] = vals.get(i);
        return casts;
    }
}
