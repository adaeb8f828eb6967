package unnamed;

/**
 * An empty base class.
 */
public class PlaceholderBase {
}
