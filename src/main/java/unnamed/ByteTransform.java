/*
 * Declares byte-array operations: comparing two buffers, optionally strictly, and zeroizing one.
 */
package unnamed;

public interface ByteTransform {
   int compareBuffers(byte[] left, byte[] right, boolean strict);

   void zeroize(byte[] buffer);
}
