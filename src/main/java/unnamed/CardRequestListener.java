/*
 * Marker interface: a Presenter bound to SearchView with no members of its own.
 */
package unnamed;

public interface CardRequestListener extends Presenter<SearchView> {
}
