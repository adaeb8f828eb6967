/*
 * Compares two RouteInfo items and returns an int ordering result.
 */
package unnamed;

public interface ItemComparator {
    int compare(RouteInfo first, RouteInfo second);
}
