package unnamed;

/**
 * Length range check for object arrays.
 */
public class ZeroValidator6 extends SizeValidator<Object[]> {
    @Override
    public int sizeOf(Object[] value) {
        return value.length;
    }
}
