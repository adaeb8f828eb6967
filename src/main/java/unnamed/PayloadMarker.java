/*
 * Declares no methods, so implementing it only tags a type with a parameter T.
 */
package unnamed;

public interface PayloadMarker<T> {
}
