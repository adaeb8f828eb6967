/*
 * Combines a key and a value into a single string.
 */
package unnamed;

public interface StringPairMapper {
    String combine(String key, String value);
}
