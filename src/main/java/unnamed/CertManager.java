package unnamed;

/**
 * The device's PKI certificate store, asked for the app's certificate when requests are signed.
 * This machine has no device certificate store: getPki() answers null and requests keep the plain
 * authorization header.
 */
public final class CertManager {
    private static final CertManager INSTANCE = new CertManager();

    private CertManager() {
    }

    public static CertManager getInstance() {
        return INSTANCE;
    }

    /** The store holding the device certificates, or null when the device has none. */
    public CertManager getPki() {
        return null;
    }

    public String getValue(String certName) {
        return "";
    }
}
