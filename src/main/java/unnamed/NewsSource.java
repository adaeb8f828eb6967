package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Declares nothing of its own; it only gives KMappedMarker this name.
 */
public interface NewsSource extends KMappedMarker {
}
