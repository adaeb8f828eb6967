package unnamed;

/**
 * A source of values, such as a list.
 */
public interface ValueSource {
}
