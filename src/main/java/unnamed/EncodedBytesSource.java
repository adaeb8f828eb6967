/*
 * Turns the held NumericValue into a BytesField: the shared static codec picks the byte length,
 * then writes source.probe() into that many bytes.
 */
package unnamed;

public class EncodedBytesSource extends AbstractEncodable {
    public NumericValue source;

    public static ByteCodec sCodec = new ByteCodec();

    public EncodedBytesSource(NumericValue snoSrc) {
        source = snoSrc;
    }

    @Override
    public WireMessage getProvider() {
        int bytesLen = sCodec.getByteLength(source);
        byte[] value = sCodec.toBytes(source.probe(), bytesLen);

        return new BytesField(value);
    }
}
