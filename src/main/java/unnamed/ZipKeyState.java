/*
 * Holds three 32-bit keys that are advanced one byte at a time, plus a CRC-32 lookup table shared
 * by all instances. initKeys loads fixed start values, then feeds each password byte through
 * updateKeys. decryptByte derives a key-stream byte from keys[2], and later updateKeys calls
 * advance the state.
 */
package unnamed;

public class ZipKeyState {
    public static final int[] crcTable;
    public final int[] keys = new int[3];

    static {
        // Built once at class load; each entry is a byte run through eight reflected CRC-32 shift
        // steps.
        crcTable = new int[256];

        for (int i = 0; i < 256; i++) {
            int crc = i;
            for (int j = 0; j < 8; j++) {
                int lsb = crc & 1;
                crc >>>= 1;
                if (lsb == 1) {
                    //apply magic number
                    crc ^= 0xedb88320;
                }
            }
            crcTable[i] = crc;
        }
    }

    public byte decryptByte() {
        int temp = keys[2] | 2;
        // Setting bit 1 keeps the product's bits 8 to 15, which the cast returns.
        return (byte) ((temp * (temp ^ 1)) >>> 8);
    }

    /**
     * Updates a CRC32 value with one byte, using the lookup table.
     */
    public final int crcUpdate(int crc, byte b) {
        // The & 0xff keeps the index in 0..255 even when b is negative.
        return (crc >>> 8) ^ crcTable[(crc ^ b) & 0xff];
    }

    public void updateKeys(byte byteValue) {
        keys[0] = crcUpdate(keys[0], byteValue);
        // keys[1] mixes in the low byte of keys[0], then takes a multiply-add step that wraps on
        // int overflow; keys[2] absorbs its top byte.
        keys[1] += keys[0] & 0xff;
        keys[1] = keys[1] * 134775813 + 1;
        keys[2] = crcUpdate(keys[2], (byte) (keys[1] >> 24));
    }

    public void initKeys(char[] password, boolean useUTF8) {
        // initializes the keys
        keys[0] = 0x12345678;
        keys[1] = 0x23456789;
        keys[2] = 0x34567890;
        byte[] pwBytes = CharEncoder.toBytes(password, useUTF8);
        // use the password to set the keys:
        for (byte b : pwBytes) {
            updateKeys((byte) (b & 0xff));
        }
    }
}
