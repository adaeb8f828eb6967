package unnamed;

/**
 * Not-empty check for byte arrays.
 */
public class LongArrayValidator3 extends NotEmptyValidator<byte[]> {
    @Override
    public boolean isEmpty(byte[] value) {
        return value.length == 0;
    }
}
