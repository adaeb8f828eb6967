/*
 * Appends to arrays that have spare capacity, using a separate logical size, and grows them when
 * full.
 */
package unnamed;

import java.lang.reflect.Array;

public final class ArrayUtils {
    /**
     * Example: sizes up to 4 give 8; 5 gives 10, 8 gives 16.
     */
    public static int newCapacity(int currentSize) {
        // The list doubles in size each time we run out of space.
        return currentSize <= 4 ? 8 : currentSize * 2;
    }

    /**
     * Callers must keep the returned array because it may be new; only the first size slots are
     * copied when growing.
     */
    public static int[] appendInt(int[] cur, int size, int val) {
        if (size + 1 > cur.length) {
            final int[] ret = new int[ArrayUtils.newCapacity(size)];
            System.arraycopy(cur, 0, ret, 0, size);
            cur = ret;
        }
        cur[size] = val;
        return cur;
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] append(T[] array, int size, T element) {
        if (size + 1 > array.length) {
            // Array.newInstance keeps the runtime element type, so the unchecked cast holds at run
            // time.
            T[] newArray = (T[]) Array.newInstance(array.getClass().getComponentType(), newCapacity(size));
            System.arraycopy(array, 0, newArray, 0, size);
            array = newArray;
        }
        array[size] = element;
        return array;
    }
}
