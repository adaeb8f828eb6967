package unnamed;

/**
 * An unsigned value a SinkHolder receives.
 */
public interface UnsignedValue {
}
