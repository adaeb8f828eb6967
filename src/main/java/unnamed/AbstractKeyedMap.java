package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Hash map whose keys are hashed and compared by a key helper (see StringKeyMap).
 */
public abstract class AbstractKeyedMap<K, V> extends HashMap<K, V> {
    public final Object keyHelper;

    protected AbstractKeyedMap(Object keyHelper) {
        this.keyHelper = keyHelper;
    }

    protected AbstractKeyedMap(Object keyHelper, Map<? extends K, ? extends V> map) {
        super(map);
        this.keyHelper = keyHelper;
    }
}
