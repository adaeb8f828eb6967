/*
 * Converts an object to bytes and back; either direction may throw ProtoException.
 */
package unnamed;

public interface ByteCodec2 {

    byte[] to() throws ProtoException;

    ByteCodec2 from(byte[] otherObj) throws ProtoException;
}
