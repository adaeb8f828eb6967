package unnamed;

/**
 * Properties of a cryptographic service (implemented by CryptoParams).
 */
public interface CryptoProperties {
}
