package unnamed;

import java.util.Iterator;

/**
 * Iterator variant whose nextElement returns header elements (Parameterized) instead of Object.
 */
public interface ObjectIterator extends Iterator<Object> {

    /**
     * Indicates whether there are more elements.
     *
     * @return  <code>true</code> if there is at least one more element,
     *          <code>false</code> otherwise.
     */
    @Override
    boolean hasNext();

    /**
     * Obtains the next element.
     *
     * @return  the next element in the iteration
     */
    Parameterized nextElement();
}
