package unnamed;

/**
 * Not-empty check for object arrays.
 */
public class ZeroValidator2 extends NotEmptyValidator<Object[]> {
    @Override
    public boolean isEmpty(Object[] value) {
        return value.length == 0;
    }
}
