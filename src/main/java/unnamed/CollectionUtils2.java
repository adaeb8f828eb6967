/*
 * Null-tolerant helpers for arrays, maps, collections and lists. Emptiness, size, item lookup,
 * clamped sublists, linear search and in-place moves all treat null input as empty or as a no-op
 * instead of throwing. Also splits newline-separated keywords into a map.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionUtils2 {

    public static <T> boolean isEmpty(T[] collection) {
        return collection == null || collection.length == 0;
    }

    public static boolean isEmpty(int[] collection) {
        return collection == null || collection.length == 0;
    }

    public static <T extends Map<?, ?>> boolean isEmpty(T map) {
        return map == null || map.size() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return isEmpty2(collection);
    }

    public static boolean isEmpty(SparseArray sparseArray) {
        return sparseArray == null || sparseArray.size() == 0;
    }

    public static <T> boolean contains(T[] array, Object value) {
        return indexOf(array, value) >= 0;
    }

    public static int getSize(Collection collection) {
        return collection == null ? 0 : collection.size();
    }

    public static <T> T getItem(List<T> collection, int index) {
        if (index < 0) {
            return null;
        }
        // Negative or past-end indexes, and null or empty lists, give null instead of an
        // IndexOutOfBoundsException.
        return !isEmpty2(collection) && index < collection.size() ? collection.get(index) : null;
    }

    public static <T> List<T> subListClamped(List<T> array, int from, int to) {
        // The end is clamped to [0, size] and the start to [0, end]. With size 5, from -2 and to 9
        // give subList(0, 5), while from 7 and to 9 give the empty subList(5, 5). A null list, or
        // from > to before clamping, gives a new empty ArrayList; otherwise the result is a view
        // of the list.
        return null == array || from > to ? new ArrayList<>() :
            array.subList(Math.min(Math.max(from, 0), Math.max(0, Math.min(array.size(), to))),
                Math.max(0, Math.min(array.size(), to)));
    }

    /**
     * Matches null with == and anything else with value.equals, so the array's own equals is never
     * called. Returns the first matching index, or -1 when nothing matches or the array is null.
     */
    public static <T> int indexOf(T[] array, Object value) {
        if (array == null) {
            return -1;
        } else {
            int i;
            int length;
            if (value == null) {
                for (i = 0, length = array.length; i < length; ++i) {
                    if (array[i] == null) {
                        return i;
                    }
                }
            } else {
                for (i = 0, length = array.length; i < length; ++i) {
                    if (value.equals(array[i])) {
                        return i;
                    }
                }
            }
            return -1;
        }
    }

    public static <T extends Collection<?>> boolean isEmpty2(T collection) {
        return collection == null || collection.size() == 0;
    }

    /**
     * Shifts the items between the two positions one step toward fromIndex, then puts the moved
     * item at toIndex, so the size stays the same. For example, [a,b,c,d] with 0 to 2 gives
     * [b,c,a,d], and 3 to 1 gives [a,d,b,c]. Equal or out-of-range indexes leave the list
     * untouched.
     */
    public static <T> void moveItem(List<T> list, int fromIndex, int toIndex) {
        if (null == list) {
            return;
        }
        if (fromIndex < 0 || toIndex < 0 || fromIndex >= list.size() || toIndex >= list.size()) {
            return;
        }
        T item = list.get(fromIndex);
        if (fromIndex < toIndex) {
            for (int i = fromIndex; i < toIndex; i++) {
                list.set(i, list.get(i + 1));
            }
            list.set(toIndex, item);
        }
        if (fromIndex > toIndex) {
            for (int i = fromIndex; i > toIndex; i--) {
                list.set(i, list.get(i - 1));
            }
            list.set(toIndex,item);
        }
    }

    /**
     * Keys and values are the same trimmed line, so duplicate lines collapse into one entry. Blank
     * lines are skipped, as are numeric lines when parseKeywordType is 0. The keyword must not be
     * null.
     */
    public static Map<String, String> parseKeywordMap(String keyword, int capacity,
        int parseKeywordType) {
        Map<String, String> nameMap = new HashMap<>(capacity);
        String separator = String.valueOf('\n');
        String[] names = keyword.split(separator);
        for (String name : names) {
            // A line of 500 or more characters, counted before trimming, stops parsing. The
            // entries collected so far are returned and later lines are ignored.
            if (name.length() >= 500) {
                return nameMap;
            }
            String temp = name.trim();
            if (temp.isEmpty() || (RegexUtil.isNumeric(temp) && parseKeywordType == 0)) {
                continue;
            }
            nameMap.put(temp, temp);
        }

        return nameMap;
    }
}
