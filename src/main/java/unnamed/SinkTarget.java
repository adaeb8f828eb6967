package unnamed;

/**
 * Where a SinkHolder writes to.
 */
public interface SinkTarget {
}
