/*
 * Declares one lookup that maps a query string to a Logger5.
 */
package unnamed;

public interface ResultResolver2 {
    Logger5 resolve(String query);
}
