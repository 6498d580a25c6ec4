/*
 * Joins two arrays, or a list and an array, into one, with the first argument's elements first.
 * When either side is null, the array-only overloads return the other side itself, not a copy.
 */
package jp.co.sysalia.android;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class ArrayUtilConcatSupport extends ArrayUtilEmptySupport
{
    static public ArrayList<File> concat(ArrayList<File> array1,  File [] array2)
    {
        // With array1 null, the result is array2 turned into a new list, or null when array2 is
        // also null.
        if( array1 == null ) return ArrayUtil.toFileArrayList(array2);

        // array1 is copied, so it is never modified. A null array2 adds nothing.
        ArrayList<File> array = new ArrayList<File>(array1);
        // addAll returns false when it adds nothing, which happens when array2 is empty. The error
        // is then logged, and the unchanged copy is still returned.
        if( array2 != null && ! array.addAll(ArrayUtil.toFileArrayList(array2)) )
        {
            Logger.error(ArrayUtil.class, "merge", "failed to merge.");
            return array;
        }
        return array;
    }

    static public byte [] concat(byte [] byte1, byte [] byte2)
    {
        if( byte1 == null ) return byte2;
        if( byte2 == null ) return byte1;

        // For example, {1,2} and {3} give a length-3 array: byte1 fills indexes 0..1, and byte2
        // starts at index 2.
        byte [] data = new byte[byte1.length+byte2.length];
        System.arraycopy(byte1, 0, data, 0 , byte1.length);
        System.arraycopy(byte2, 0, data, byte1.length , byte2.length);
        return data;
    }

    static public byte [] concat(byte [] byte1, byte [] byte2, byte [] byte3)
    {
        // Joins in two nested steps, so a null argument in any position is skipped by the
        // two-argument null rules.
        return ArrayUtil.concat(ArrayUtil.concat(byte1, byte2), byte3);
    }

    static public Calendar[] concat(Calendar[] calendars1, Calendar[] calendars2)
    {
        if( calendars1 == null ) return calendars2;
        if( calendars2 == null ) return calendars1;

        ArrayList<Calendar> concat = new ArrayList<Calendar>();
        for(Calendar cal : calendars1) concat.add(cal);
        for(Calendar cal : calendars2) concat.add(cal);
        return concat.toArray(new Calendar[0]);
    }

    static public HashMapEX[] concat(HashMapEX[] array1, HashMapEX[] array2)
    {
        if( array1 == null ) return array2;
        if( array2 == null ) return array1;

        HashMapEX[] merged = new HashMapEX[array1.length+array2.length];
        for(int i=0; i<array1.length; i++) merged[i] = array1[i];
        for(int i=0; i<array2.length; i++) merged[i+array1.length] = array2[i];
        return merged;
    }
}
