package unnamed;

/**
 * Stand-in for the ads SDK's decryption of server-encrypted ad values with the device AI key: that
 * key comes from the device AI service, absent here, so nothing is decrypted (null).
 */
public final class CryptoHelper {
    private CryptoHelper() {
    }

    public static String decrypt(String cipherText, byte[] key) {
        return null;
    }
}
