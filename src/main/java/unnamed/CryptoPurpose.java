package unnamed;

/**
 * The purpose of a cryptographic instance.  This can
 * indicate whether an instance is being initialized
 * for encryption, decryption, sign or verify etc.
 */
public enum CryptoPurpose {
    /** Key agreement */
    AGREEMENT,

    /** Encrypting with this instance */
    ENCRYPTION,

    /** Decrypting with this instance */
    DECRYPTION,

    /** generate key pair */
    KEYGEN,

    /** Signing with this instance */
    SIGNING,

    /** Verifying with this instance */
    VERIFYING,

    /** Authentication */
    AUTHENTICATION,

    /** Verification */
    VERIFICATION,

    /** Pseudo-random function */
    PRF,

    /** A general purpose instance */
    ANY;
}
