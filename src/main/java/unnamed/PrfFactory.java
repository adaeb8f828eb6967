/*
 * Settings stay fixed after construction; the salt array is cloned on the way in and out, so no
 * caller shares the stored bytes.
 */
package unnamed;

/**
 * PBKDF2 parameters: the PRF algorithm, the salt and the iteration count.
 */
public class PrfFactory {
    private final String algorithm;
    private final byte[] salt;
    private final int iterationCount;

    public PrfFactory(String algorithm, byte[] salt, int iterationCount) {
        this.algorithm = algorithm;
        // A null salt fails here with NullPointerException.
        this.salt = salt.clone();
        this.iterationCount = iterationCount;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public byte[] getSalt() {
        return salt.clone();
    }

    public int getIterationCount() {
        return iterationCount;
    }
}
