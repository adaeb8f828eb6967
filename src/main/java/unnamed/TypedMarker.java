/*
 * Generic interface with no members; implementing it requires no methods.
 */
package unnamed;

public interface TypedMarker<T> {
}
