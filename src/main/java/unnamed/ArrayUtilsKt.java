/*
 * Null-checked helpers over java.util.Arrays and System.arraycopy for list views, filling,
 * sorting, ranged copies and copy-into on int, byte and object arrays. Each full-argument method
 * first rejects a null receiver array through CharCompare. The "$default" entry points take a bit
 * mask of omitted index arguments, put defaults in their place and delegate to the matching
 * full-argument method.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class ArrayUtilsKt extends ArrayUtilsBase {
    public static final <T> List<T> asList(T[] array) {
        CharCompare.requireParameterNotNull(array, "<this>");
        // Arrays.asList gives a fixed-size list backed by the array: set writes through to the
        // array, while add and remove throw UnsupportedOperationException.
        List<T> list = Arrays.asList(array);
        CharCompare.requireValueNotNull(list, "asList(this)");
        return list;
    }

    public static final void fill(int[] array, int element, int fromIndex, int toIndex) {
        CharCompare.requireParameterNotNull(array, "<this>");
        Arrays.fill(array, fromIndex, toIndex, element);
    }

    /**
     * Mask bit 2 means fromIndex was omitted and becomes 0, and bit 4 means toIndex was omitted
     * and becomes array.length. Example: for a length-5 array, mask 6 fills indices 0 to 4
     * whatever indices were passed.
     */
    public static void fill$default(int[] array, int element, int fromIndex, int toIndex, int mask, Object marker) {
        if ((mask & 2) != 0) {
            fromIndex = 0;
        }
        if ((mask & 4) != 0) {
            toIndex = array.length;
        }
        fill(array, element, fromIndex, toIndex);
    }

    public static final <T> void fill(T[] array, T element, int fromIndex, int toIndex) {
        CharCompare.requireParameterNotNull(array, "<this>");
        Arrays.fill(array, fromIndex, toIndex, element);
    }

    public static void fill$default(Object[] array, Object element, int fromIndex, int toIndex, int mask, Object marker) {
        if ((mask & 2) != 0) {
            fromIndex = 0;
        }
        if ((mask & 4) != 0) {
            toIndex = array.length;
        }
        fill(array, element, fromIndex, toIndex);
    }

    public static final <T> void sort(T[] array, Comparator<? super T> comparator) {
        CharCompare.requireParameterNotNull(array, "<this>");
        CharCompare.requireParameterNotNull(comparator, "comparator");
        // Arrays of zero or one element are already in order, so the library call is skipped;
        // longer arrays get the library's stable object sort.
        if (array.length > 1) {
            Arrays.sort(array, comparator);
        }
    }

    public static final byte[] copyOfRange(byte[] array, int fromIndex, int toIndex) {
        CharCompare.requireParameterNotNull(array, "<this>");
        // Arrays.copyOfRange alone would accept a toIndex past the end and pad the copy with
        // zeros; toIndex goes to RangeChecks.checkRangeEnd with array.length before copying.
        RangeChecks.checkRangeEnd(toIndex, array.length);
        byte[] copyOfRange = Arrays.copyOfRange(array, fromIndex, toIndex);
        CharCompare.requireValueNotNull(copyOfRange, "copyOfRange(this, fromIndex, toIndex)");
        return copyOfRange;
    }

    public static final byte[] copyInto(byte[] array, byte[] destination, int destinationOffset, int startIndex, int endIndex) {
        CharCompare.requireParameterNotNull(array, "<this>");
        CharCompare.requireParameterNotNull(destination, "destination");
        // Copies endIndex - startIndex elements and returns destination so calls can chain; e.g.
        // offset 2, start 1, end 4 copies array[1..3] into destination[2..4]. Out-of-range
        // indices, or an end below the start, make System.arraycopy throw
        // IndexOutOfBoundsException.
        System.arraycopy(array, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    /**
     * Mask bit 2 sets destinationOffset to 0, bit 4 sets startIndex to 0 and bit 8 sets endIndex
     * to array.length, so mask 14 copies the whole array to the start of destination.
     */
    public static byte[] copyInto$default(byte[] array, byte[] destination, int destinationOffset, int startIndex, int endIndex, int mask, Object marker) {
        if ((mask & 2) != 0) {
            destinationOffset = 0;
        }
        if ((mask & 4) != 0) {
            startIndex = 0;
        }
        if ((mask & 8) != 0) {
            endIndex = array.length;
        }
        return copyInto(array, destination, destinationOffset, startIndex, endIndex);
    }

    public static final <T> T[] copyOfRange(T[] array, int fromIndex, int toIndex) {
        CharCompare.requireParameterNotNull(array, "<this>");
        RangeChecks.checkRangeEnd(toIndex, array.length);
        // Arrays.copyOfRange keeps the runtime component type of the source, so the copy is a T[].
        T[] copy = Arrays.copyOfRange(array, fromIndex, toIndex);
        CharCompare.requireValueNotNull(copy, "copyOfRange(this, fromIndex, toIndex)");
        return copy;
    }

    public static final <T> T[] copyInto(T[] array, T[] destination, int destinationOffset, int startIndex, int endIndex) {
        CharCompare.requireParameterNotNull(array, "<this>");
        CharCompare.requireParameterNotNull(destination, "destination");
        System.arraycopy(array, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    public static Object[] copyInto$default(Object[] array, Object[] destination, int destinationOffset, int startIndex, int endIndex, int mask, Object marker) {
        if ((mask & 2) != 0) {
            destinationOffset = 0;
        }
        if ((mask & 4) != 0) {
            startIndex = 0;
        }
        if ((mask & 8) != 0) {
            endIndex = array.length;
        }
        return copyInto(array, destination, destinationOffset, startIndex, endIndex);
    }
}
