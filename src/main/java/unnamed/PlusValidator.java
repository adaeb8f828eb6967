package unnamed;

/**
 * Length range check for int arrays.
 */
public class PlusValidator extends SizeValidator<int[]> {
    @Override
    public int sizeOf(int[] value) {
        return value.length;
    }
}
