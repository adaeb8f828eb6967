/*
 * Maps stored AES version numbers to enum constants: getFromVersionNumber scans all values, so 2
 * resolves to TWO, while any other number, such as 3, raises CryptoException.
 */
package unnamed;

/**
 * Aes version.
 *
 */
public enum AesVersion {
    ONE(1),

    TWO(2),
    ;

    public int versionNumber;

    AesVersion(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    public static AesVersion getFromVersionNumber(int versionNumber) throws CryptoException {
        for (AesVersion version : AesVersion.values()) {
            if (version.versionNumber == versionNumber) {
                return version;
            }
        }

        throw new CryptoException("Unsupported Aes version");
    }

    public int getVersionNumber() {
        return versionNumber;
    }
}
