package unnamed;

/**
 * Marker interface
 */
@Deprecated
public interface LegacyMarker {
}
