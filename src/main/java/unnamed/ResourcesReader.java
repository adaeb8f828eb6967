package unnamed;

/**
 * Reads a string resource by name, with a default.
 */
public interface ResourcesReader {
    String getString(String name, String defaultValue);
}
