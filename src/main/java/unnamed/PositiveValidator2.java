package unnamed;

/**
 * Length range check for byte arrays.
 */
public class PositiveValidator2 extends SizeValidator<byte[]> {
    @Override
    public int sizeOf(byte[] value) {
        return value.length;
    }
}
