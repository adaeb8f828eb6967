package unnamed;

import java.io.Serializable;

/**
 * Class representing a {@code long}, for use especially when the reference semantics of class
 * instances are required.
 */
public final class LongHolder2 implements Serializable {
    /** The {@code long} element */
    public long element;

    /**
     * Prints only the number. For example, element 42 gives "42".
     */
    @Override
    public String toString() {
        return String.valueOf(element);
    }
}
