package unnamed;

/**
 * A signed value a SinkHolder receives.
 */
public interface SignedValue {
}
