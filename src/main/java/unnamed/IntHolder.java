/*
 * Mutable, serializable box for one int value.
 */
package unnamed;

import java.io.Serializable;

public final class IntHolder implements Serializable {
    public int element;

    @Override
    public String toString() {
        // Prints only the number, for example "7".
        return String.valueOf(this.element);
    }
}
