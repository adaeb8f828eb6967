/*
 * Supplies entropy sources backed by a SecureRandom, and each source returns (entropy + 7) / 8
 * bytes, so a request for 256 bits gives 32 bytes and one for 12 bits gives 2.
 */
package unnamed;

import java.security.SecureRandom;

public class SecureRandomProvider implements ItemProvider {
    public final SecureRandom random;

    public SecureRandomProvider(SecureRandom provider, boolean validate) {
        this.random = provider;
    }

    @Override
    public ByteSource2 get(final int entropy) {
        return new ByteSource2() {
            @Override
            public byte[] getBytes() {
                // Deterministic generators are read directly; others are asked for a fresh seed.
                if (!(random instanceof DrbgRandom) && !(random instanceof FixedRandom)) {
                    return random.generateSeed((entropy + 7) / 8);
                }
                byte[] tmp = new byte[(entropy + 7) / 8];
                random.nextBytes(tmp);
                return tmp;
            }

            @Override
            public int getLength() {
                // Reports the requested length in bits, not the byte count that getBytes returns.
                return entropy;
            }
        };
    }
}
