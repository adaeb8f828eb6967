/*
 * A Cookie2 that also exposes its raw attributes by name, with a presence check.
 */
package unnamed;

public interface CookieAttributes extends Cookie2 {
    boolean containsAttribute(String name);

    String getAttribute(String name);
}
