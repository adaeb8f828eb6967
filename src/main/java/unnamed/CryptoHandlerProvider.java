package unnamed;

/**
 * Provides the encryption and decryption handlers
 *
 */
public interface CryptoHandlerProvider {
    /**
     * Get the encryption handler
     * @return encryptHandler
     * @throws ProtoException if the handler cannot be created
     *
     */
    ByteCodec2 getEncryptHandler() throws ProtoException;

    /**
     * Get the decryption handler
     * @return decryptHandler
     * @throws ProtoException if the handler cannot be created
     *
     */
    Converter2 getDecryptHandler() throws ProtoException;
}
