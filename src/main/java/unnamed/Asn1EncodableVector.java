package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the elements of a set or sequence in the order they are added.
 */
public class Asn1EncodableVector {
    public static final ResultProvider[] EMPTY_ELEMENTS = new ResultProvider[0];

    public final List<ResultProvider> elements;

    public Asn1EncodableVector(int initialCapacity) {
        this.elements = new ArrayList<>(initialCapacity);
    }

    public void add(ResultProvider element) {
        if (element == null) {
            throw new NullPointerException("'element' cannot be null");
        }
        elements.add(element);
    }

    /** A new array of the elements added so far. */
    public ResultProvider[] copyElements() {
        return elements.isEmpty() ? EMPTY_ELEMENTS : elements.toArray(new ResultProvider[0]);
    }

    public static ResultProvider[] cloneElements(ResultProvider[] elements) {
        return elements.length < 1 ? EMPTY_ELEMENTS : elements.clone();
    }
}
