package unnamed;

/**
 * Supplies raw bytes.
 */
public interface ByteSource {
    byte[] getData();
}
