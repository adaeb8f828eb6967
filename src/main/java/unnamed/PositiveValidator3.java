package unnamed;

/**
 * Length range check for float arrays.
 */
public class PositiveValidator3 extends SizeValidator<float[]> {
    @Override
    public int sizeOf(float[] value) {
        return value.length;
    }
}
