package unnamed;

/**
 * Something that can give its own encoding as bytes (AbstractEncodable.toBytes).
 */
public interface ByteEncodable {
}
