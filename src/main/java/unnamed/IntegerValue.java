/*
 * Holds an integer as the bytes of BigInteger.toByteArray, writes them through CodedOutput with
 * the value 2, and compares and hashes by those bytes.
 */
package unnamed;

import java.io.IOException;
import java.math.BigInteger;

public class IntegerValue extends WireMessage {
    public final byte[] contents;

    static {
        new TypeTag(IntegerValue.class, 2) {
        };
    }

    public IntegerValue(BigInteger bigInteger) {
        // Two's-complement big-endian with a sign bit, so 255 is stored as {0x00, 0xFF} and -1 as
        // {0xFF}; getValue rebuilds the same number.
        this.contents = bigInteger.toByteArray();
    }

    @Override // unnamed.WireMessage
    public int getSerializedSize(boolean withTag) {
        return CodedOutput.getEncodedLength(withTag, this.contents.length);
    }

    @Override // unnamed.WireMessage
    public void writeFields(CodedOutput codedOutput, boolean withTag) throws IOException {
        codedOutput.writeEncoded(withTag, 2, this.contents);
    }

    @Override // unnamed.WireMessage
    public boolean contentEquals(WireMessage wireMessage) {
        // Only another IntegerValue can be equal; any other WireMessage gives false.
        if (!(wireMessage instanceof IntegerValue)) {
            return false;
        }
        return ByteArrays.areEqual(this.contents, ((IntegerValue) wireMessage).contents);
    }

    public BigInteger getValue() {
        return new BigInteger(this.contents);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return ByteArrays.hashArray(this.contents);
    }

    @Override // unnamed.WireMessage, java.lang.Object
    public String toString() {
        return getValue().toString();
    }
}
