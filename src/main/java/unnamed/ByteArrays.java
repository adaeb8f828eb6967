package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Null-tolerant byte-array helpers. Cloning and concatenation always return a new array, or null.
 */
public final class ByteArrays {

    /**
     * Returns a hash code for a part of the given array.
     * @param a an array.
     * @param offset a start position in {@code a}.
     * @param length the number of bytes in {@code a} to hash, starting at {@code offset}.
     * @return a hash code for the part of the given array, or 0 if {@code a} is null.
     */
    public static int hashRange(byte[] a, int offset, int length) {
        if (a == null) {
            return 0;
        }
        // The seed is length + 1, and bytes are folded from last to first. Bytes are
        // sign-extended, so a negative byte flips high bits. Example: {1} gives 2, then 257 * 2 ^
        // 1 = 515. An empty range gives 1, while null gives 0. There is no bounds check beyond the
        // array's own.
        int result = length + 1;
        while (--length >= 0) {
            result = 257 * result ^ a[offset + length];
        }
        return result;
    }

    /**
     * Returns a hash code for the given array.
     * @param a an array.
     * @return a hash code for the array, or 0 if {@code a} is null.
     */
    public static int hashArray(byte[] a) {
        if (a == null) {
            return 0;
        }
        // Same result as hashRange(a, 0, a.length).
        int result = a.length + 1;
        int i = a.length;
        while (--i >= 0) {
            result = 257 * result ^ a[i];
        }
        return result;
    }

    /**
     * Returns true if the two argument arrays are
     * elementwise equal, as {@link Arrays#equals(byte[], byte[])} does.
     * @param a1 an array.
     * @param a2 another array.
     * @return true if the two argument arrays are of the same length, and their elements are equal.
     */
    public static boolean areEqual(byte[] a1, byte[] a2) {
        return Arrays.equals(a1, a2);
    }

    /**
     * Clones an array.
     * @param a an array to clone (can be null).
     * @return a clone of {@code a}, or null.
     */
    public static byte[] cloneArray(byte[] a) {
        return a == null ? null : a.clone();
    }

    /**
     * Concatenates two arrays
     * @param a an array.
     * @param b another array.
     * @return the concatenation of {@code a} and {@code b} (in this order).
     */
    public static byte[] concatenate(byte[] a, byte[] b) {
        // When one side is null the other is cloned, so the result never shares storage with an
        // input. If both are null the result is null.
        if (a == null) {
            return cloneArray(b);
        }
        if (b == null) {
            return cloneArray(a);
        }
        byte[] c = new byte[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    /**
     * Prepend element to an array
     * @param a an array.
     * @param e an element.
     * @return an array of length {@code a.length + 1}, whose first element is e
     * followed by consecutive elements of {@code a}.
     */
    public static byte[] prepend(byte[] a, byte e) {
        if (a == null) {
            // A null array acts as empty, so the result holds only e.
            return new byte[] {e};
        }
        byte[] r = new byte[a.length + 1];
        System.arraycopy(a, 0, r, 1, a.length);
        r[0] = e;
        return r;
    }

    /**
     * Concatenates three arrays.
     * @param a an array.
     * @param b another array.
     * @param c yet another array.
     * @return the concatenation of {@code a}, {@code b} and {@code c} (in this order).
     */
    public static byte[] concatenateThree(byte[] a, byte[] b, byte[] c) {
        // A null argument is dropped by falling back to the two-array version. If all three are
        // null the result is null.
        if (a == null) {
            return concatenate(b, c);
        }
        if (b == null) {
            return concatenate(a, c);
        }
        if (c == null) {
            return concatenate(a, b);
        }
        byte[] r = new byte[a.length + b.length + c.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        System.arraycopy(c, 0, r, a.length + b.length, c.length);
        return r;
    }

    /**
     * Walks the given array itself in index order, so changes to it show up during iteration.
     */
    public static class ArrayIterator<T> implements Iterator<T> {
        public int i = 0;
        public final T[] array;

        public ArrayIterator(T[] array) {
            this.array = array;
        }

        @Override
        public boolean hasNext() {
            return i < array.length;
        }

        @Override
        public T next() {
            // Past the end this throws NoSuchElementException rather than an index error.
            if (i == array.length) {
                throw new NoSuchElementException("Out of elements: " + i);
            }
            return array[i++];
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Cannot remove element from an Array.");
        }
    }

}
