/*
 * Deprecated interface that declares no members and only tags types.
 */
package unnamed;

@Deprecated
public interface LegacyMarker3 {

}
