package unnamed;

/**
 * Finds an item by name; null when there is none.
 */
public interface Lookup<I> {
    I lookup(String name);
}
