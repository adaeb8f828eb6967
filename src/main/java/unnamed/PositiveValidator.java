package unnamed;

/**
 * Length range check for boolean arrays.
 */
public class PositiveValidator extends SizeValidator<boolean[]> {
    @Override
    public int sizeOf(boolean[] value) {
        return value.length;
    }
}
