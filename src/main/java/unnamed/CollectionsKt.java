/*
 * Small collection helpers. listOf wraps one element in an immutable single-item list.
 * copyToArrayOfAny returns the given array itself only for a varargs array whose runtime class is
 * exactly Object[]; otherwise it returns a new Object[] copy of the same length.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CollectionsKt {
    public static final <T> List<T> listOf(T element) {
        List singletonList = Collections.singletonList(element);
        CharCompare.checkNotNullExpressionValue(singletonList, "singletonList(element)");
        return singletonList;
    }

    public static final <T> Object[] copyToArrayOfAny(T[] arr, boolean isVarargs) {
        CharCompare.checkNotNullParameter(arr, "<this>");
        if (!isVarargs || !CharCompare.areEqual(arr.getClass(), Object[].class)) {
            Object[] copyOf = Arrays.copyOf(arr, arr.length, Object[].class);
            CharCompare.checkNotNullExpressionValue(copyOf, "copyOf(this, this.size, Array<Any?>::class.java)");
            return copyOf;
        }
        return arr;
    }
}
