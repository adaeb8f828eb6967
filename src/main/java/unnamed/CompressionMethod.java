package unnamed;

/**
 * Compression method of a zip entry.
 */
public enum CompressionMethod {
    DEFLATE
}
