package unnamed;

/**
 * Where keys and ciphers come from: the key store type and the JCA provider name.
 */
public enum CipherProvider {
    ANDROID_KEYSTORE("AndroidKeyStore");

    public final String name;

    CipherProvider(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getProviderName() {
        return name;
    }
}
