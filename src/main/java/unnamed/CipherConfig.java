/*
 * Mutable holder shared by one encrypt or decrypt call. The algorithm is fixed at construction,
 * and the byte arrays are set and read as the call proceeds.
 */
package unnamed;

/**
 * The cipher algorithm and the bytes in and out of one CipherEncryptor / CipherDecryptor call.
 */
public class CipherConfig {
    private final Algorithm cipherSpec;
    /**
     * All three byte arrays stay null until their setter runs, and the setters store the caller's
     * array as given.
     */
    private byte[] data;
    private byte[] encryptedData;
    private byte[] result;

    public CipherConfig(Algorithm cipherSpec) {
        this.cipherSpec = cipherSpec;
    }

    public Algorithm getCipherSpec() {
        return cipherSpec;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getEncryptedData() {
        return encryptedData;
    }

    public void setEncryptedData(byte[] encryptedData) {
        this.encryptedData = encryptedData;
    }

    public byte[] getResult() {
        return result;
    }

    public void setResult(byte[] result) {
        this.result = result;
    }
}
