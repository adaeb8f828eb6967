package unnamed;

/**
 * Cipher and MAC algorithms, by the transformation name the JCA takes.
 */
public enum Algorithm {
    UNKNOWN(""),
    AES_GCM("AES/GCM/NoPadding"),
    HMAC_SHA256("HmacSHA256");

    private final String transformation;

    Algorithm(String transformation) {
        this.transformation = transformation;
    }

    public String getTransformation() {
        return transformation;
    }

    /** The preferred algorithm of a family ("HMAC", "AES"), or UNKNOWN. */
    public static Algorithm getPreferredAlg(String family) {
        for (Algorithm algorithm : values()) {
            if (family != null && !family.isEmpty() && algorithm.name().startsWith(family.toUpperCase(java.util.Locale.ROOT))) {
                return algorithm;
            }
        }
        return UNKNOWN;
    }
}
