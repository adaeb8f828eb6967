package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

public class ArrayExtensionsKt extends ArrayExtensionsBase {

    /**
     * Requires exactly one element. An empty array throws NoSuchElementException, and a longer one
     * throws IllegalArgumentException.
     */
    public static final char singleChar(char[] $this$singleChar) {
        ParameterChecks.checkNotNullParameter($this$singleChar, "<this>");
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
     * Skips nulls, keeps array order, and returns the same destination for chaining.
     */
    public static final <C extends Collection<? super T>, T> C copyNonNullInto(T[] $this$copyNonNullInto, C destination) {
        ParameterChecks.checkNotNullParameter($this$copyNonNullInto, "<this>");
        ParameterChecks.checkNotNullParameter(destination, "destination");
        for (T element : $this$copyNonNullInto) {
            if (element != null) {
                destination.add(element);
            }
        }
        return destination;
    }

    public static final <T> boolean containsElement(T[] $this$contains, T element) {
        ParameterChecks.checkNotNullParameter($this$contains, "<this>");
        return indexOfElement($this$contains, element) >= 0;
    }

    public static final <T> int indexOfElement(T[] $this$indexOf, T element) {
        ParameterChecks.checkNotNullParameter($this$indexOf, "<this>");
        int index = 0;
        T[] tArr = $this$indexOf;
        // A null element is found by identity, anything else by areEqual. Returns the first
        // matching index, or -1.
        if (element == null) {
            int length = tArr.length;
            while (index < length) {
                if (tArr[index] == null) {
                    return index;
                }
                index++;
            }
        } else {
            int length2 = tArr.length;
            while (index < length2) {
                if (ParameterChecks.areEqual(element, tArr[index])) {
                    return index;
                }
                index++;
            }
        }
        return -1;
    }

    /**
     * Drops nulls: [a, null, b] gives a list of size 2. toListOrEmpty keeps them.
     */
    public static final <T> List<T> toList(T[] $this$toList) {
        ParameterChecks.checkNotNullParameter($this$toList, "<this>");
        ArrayList<T> arrayList = new ArrayList<>();
        copyNonNullInto($this$toList, arrayList);
        return arrayList;
    }

    public static final <T> int lastIndex(T[] $this$lastIndex) {
        ParameterChecks.checkNotNullParameter($this$lastIndex, "<this>");
        // An empty array gives -1.
        return $this$lastIndex.length - 1;
    }

    public static final <T> T singleOrNull(T[] $this$singleOrNull) {
        ParameterChecks.checkNotNullParameter($this$singleOrNull, "<this>");
        // Returns null both when the length is not 1 and when the single element is itself null.
        if ($this$singleOrNull.length == 1) {
            return $this$singleOrNull[0];
        }
        return null;
    }

    public static final <T> List<T> toListOrEmpty(T[] $this$toListOrEmpty) {
        ParameterChecks.checkNotNullParameter($this$toListOrEmpty, "<this>");
        // 0 and 1 elements return the EmptyLists and SingletonLists results. Two or more give a
        // fresh ArrayList copy with nulls kept.
        switch ($this$toListOrEmpty.length) {
            case 0:
                return EmptyLists.emptyList();
            case 1:
                return SingletonLists.listOf($this$toListOrEmpty[0]);
            default:
                return toMutableList($this$toListOrEmpty);
        }
    }

    public static final <T> List<T> toMutableList(T[] $this$toMutableList) {
        ParameterChecks.checkNotNullParameter($this$toMutableList, "<this>");
        return new ArrayList<>(EmptyLists.asCollection($this$toMutableList));
    }
}
