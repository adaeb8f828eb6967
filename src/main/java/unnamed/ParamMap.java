/*
 * A plain HashMap under its own type; both constructors simply delegate to HashMap's.
 */
package unnamed;

import java.util.HashMap;

/**
 * A HashMap of parameters.
 */
public class ParamMap<K, V> extends HashMap<K, V> {
    private static final long serialVersionUID = 1L;

    public ParamMap() {
        super();
    }

    public ParamMap(int initialCapacity) {
        super(initialCapacity);
    }
}
