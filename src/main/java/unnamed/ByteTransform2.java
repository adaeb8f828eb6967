/*
 * Contract for a byte processor that is fed data, transforms buffers and reports a length.
 */
package unnamed;

public interface ByteTransform2 {
    void update(byte[] data);

    byte[] transform(byte[] data);

    int getLength();

}
