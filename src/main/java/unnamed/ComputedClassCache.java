/*
 * Memoizes one value per class: get computes it through the subclass hook on first request and
 * stores it, and remove forces a fresh computation next time.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class ComputedClassCache<T> {

    public Map<Class<?>, T> cache = new HashMap<>();

    public abstract T computeValue(Class<?> clazz);

    public T get(Class<?> clazz) {
        // Testing containsKey rather than the result for null lets a computed null be cached too,
        // so computeValue runs once per class even when it returns null.
        if (cache.containsKey(clazz)) {
            return cache.get(clazz);
        }

        T value = computeValue(clazz);
        cache.put(clazz, value);
        return value;
    }

    public void remove(Class<?> clazz) {
        cache.remove(clazz);
    }
}
