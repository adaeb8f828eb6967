/*
 * Null-tolerant array helpers: getLength counts null as zero, so isEmpty is true for null or
 * zero-length arrays, and cloneArray returns null for null rather than throwing.
 */
package unnamed;

import java.lang.reflect.Array;

public class ArrayUtils2 {
    public static final String[] EMPTY_STRING_ARRAY = new String[0];

    public static int getLength(Object array) {
        if (array == null) {
            return 0;
        }
        return Array.getLength(array);
    }

    public static <T> T[] cloneArray(T[] array) {
        if (array == null) {
            return null;
        }
        return array.clone();
    }

    public static boolean isEmpty(Object[] array) {
        return getLength((Object) array) == 0;
    }
}
