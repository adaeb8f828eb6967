package unnamed;

/**
 * fromData builds a verifier from initData, and verify then checks signatures with it.
 */
public interface SignatureVerifier {
    /**
     * Creates a verifier from the given data.
     *
     * @param initData the data to read
     * @return the verifier
     * @throws ProtoException
     */
    SignatureVerifier fromData(byte[] initData)
            throws ProtoException;

    /**
     * Verifies a signature.
     *
     * @param signature the signature to check
     * @return false if the signature is invalid.
     * @throws ProtoException
     */
    boolean verify(byte[] signature)
            throws ProtoException;
}
