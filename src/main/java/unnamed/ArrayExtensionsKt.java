/*
 * Array helpers in the style of collection extension functions; each checks its receiver through
 * CharCompare.checkNotNullParameter, then searches, copies or converts. toList builds on
 * copyNonNullInto and so drops nulls, while toMutableList and the multi-element branch of
 * toListOrEmpty keep them; containsElement is a thin wrapper over indexOfElement.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

public class ArrayExtensionsKt extends ArrayUtilsKt {

    public static final char singleChar(char[] $this$singleChar) {
        CharCompare.checkNotNullParameter($this$singleChar, "<this>");
        int length = $this$singleChar.length;
        switch (length) {
            case 0:
                throw new NoSuchElementException("Array is empty.");
            case 1:
                return $this$singleChar[0];
            default:
                throw new IllegalArgumentException("Array has more than one element.");
        }
    }

    /**
     * Returns the same destination it was given so calls can be chained; null elements are
     * skipped, and duplicates are added as often as the collection accepts them.
     */
    public static final <C extends Collection<? super T>, T> C copyNonNullInto(T[] $this$copyNonNullInto, C destination) {
        CharCompare.checkNotNullParameter($this$copyNonNullInto, "<this>");
        CharCompare.checkNotNullParameter(destination, "destination");
        for (T element : $this$copyNonNullInto) {
            if (element != null) {
                destination.add(element);
            }
        }
        return destination;
    }

    public static final <T> boolean containsElement(T[] $this$contains, T element) {
        CharCompare.checkNotNullParameter($this$contains, "<this>");
        return indexOfElement($this$contains, element) >= 0;
    }

    /**
     * Returns the first matching index or -1. A null element is matched with ==, and
     * CharCompare.areEqual is used only once element is known non-null; e.g. {"a", null, "a"}
     * gives 0 for "a" and 1 for null.
     */
    public static final <T> int indexOfElement(T[] $this$indexOf, T element) {
        CharCompare.checkNotNullParameter($this$indexOf, "<this>");
        int index = 0;
        T[] array = $this$indexOf;
        if (element == null) {
            int length = array.length;
            while (index < length) {
                if (array[index] == null) {
                    return index;
                }
                index++;
            }
        } else {
            int length = array.length;
            while (index < length) {
                if (CharCompare.areEqual(element, array[index])) {
                    return index;
                }
                index++;
            }
        }
        return -1;
    }

    /**
     * Unlike toMutableList, nulls are dropped: {"a", null, "b"} becomes ["a", "b"].
     */
    public static final <T> List<T> toList(T[] $this$toList) {
        CharCompare.checkNotNullParameter($this$toList, "<this>");
        ArrayList<T> result = new ArrayList<>();
        copyNonNullInto($this$toList, result);
        return result;
    }

    public static final <T> int lastIndex(T[] $this$lastIndex) {
        CharCompare.checkNotNullParameter($this$lastIndex, "<this>");
        // An empty array gives -1, the same value indexOfElement uses for not found.
        return $this$lastIndex.length - 1;
    }

    /**
     * Returns null both when the length is not 1 and when the single element is itself null, so
     * callers cannot tell these apart.
     */
    public static final <T> T singleOrNull(T[] $this$singleOrNull) {
        CharCompare.checkNotNullParameter($this$singleOrNull, "<this>");
        if ($this$singleOrNull.length == 1) {
            return $this$singleOrNull[0];
        }
        return null;
    }

    public static final <T> List<T> toListOrEmpty(T[] $this$toListOrEmpty) {
        CharCompare.checkNotNullParameter($this$toListOrEmpty, "<this>");
        // 0 and 1 elements return an empty list and CollectionsKt.listOf. Two or more give a
        // fresh ArrayList copy with nulls kept.
        switch ($this$toListOrEmpty.length) {
            case 0:
                return Collections.emptyList();
            case 1:
                return CollectionsKt.listOf($this$toListOrEmpty[0]);
            default:
                return toMutableList($this$toListOrEmpty);
        }
    }

    public static final <T> List<T> toMutableList(T[] $this$toMutableList) {
        CharCompare.checkNotNullParameter($this$toMutableList, "<this>");
        // Arrays.asList only wraps the array; copying into a new ArrayList gives a resizable list
        // that does not write through to the array.
        return new ArrayList<>(Arrays.asList($this$toMutableList));
    }
}
