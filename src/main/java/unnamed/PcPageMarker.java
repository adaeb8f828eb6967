package unnamed;

/**
 * Marks the activities of the PC (large window) layout.
 */
public interface PcPageMarker {
}
