package unnamed;

import java.util.Iterator;

/**
 * Adds one-element lookahead: peekNext returns Parameterized, while next returns Object.
 */
public interface ElementIterator extends Iterator<Object> {

    /**
     * Tells us if there are remaining elements in the iterator
     *
     * @return true if yes, false otherwise
     */
    @Override
    boolean hasNext();

    /**
     * Look at the next element without removing it from the iteration.
     *
     * @return the next object
     */
    Parameterized peekNext();

    /**
     * Returns the next element and moves past it.
     */
    Parameterized nextElement();
}
