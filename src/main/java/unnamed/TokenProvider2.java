/*
 * Supplies a key, a salt and a key built from two strings.
 */
package unnamed;

public interface TokenProvider2 {
    String buildKey(String str, String str2);

    String getKey();

    String getSalt();
}
