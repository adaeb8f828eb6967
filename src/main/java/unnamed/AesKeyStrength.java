package unnamed;

/**
 * AES key strength of an encrypted zip entry.
 */
public enum AesKeyStrength {
    KEY_STRENGTH_256
}
