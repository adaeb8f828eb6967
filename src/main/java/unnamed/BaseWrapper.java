package unnamed;

/**
 * An empty base class of wrappers.
 */
public class BaseWrapper {
}
