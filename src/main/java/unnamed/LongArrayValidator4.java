package unnamed;

/**
 * Not-empty check for int arrays.
 */
public class LongArrayValidator4 extends NotEmptyValidator<int[]> {
    @Override
    public boolean isEmpty(int[] value) {
        return value.length == 0;
    }
}
