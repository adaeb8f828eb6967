package unnamed;

/**
 * The compression method recorded for an archive entry.
 */
public interface ExtendedInfo {
}
