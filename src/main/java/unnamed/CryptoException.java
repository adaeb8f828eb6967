package unnamed;

import java.io.IOException;

/**
 * A failure while reading or writing a zip archive (bad header, unsupported AES version, unreadable file).
 */
public class CryptoException extends IOException {
    public CryptoException(String message) {
        super(message);
    }
}
