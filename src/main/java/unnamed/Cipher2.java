/*
 * Block cipher contract: init sets direction and parameters, then process handles one block
 * between arrays at given offsets.
 */
package unnamed;

public interface Cipher2 {
    int process(byte[] input, int inOffset, byte[] output, int outOffset) throws DefaultStringValue, IllegalStateException;

    String getAlgorithmName();

    int getBlockSize();

    void init(boolean encrypting, ByteSource params) throws IllegalArgumentException;
}
