package unnamed;

/**
 * Size range check for collections.
 */
public class ZeroValidator4 extends SizeValidator<java.util.Collection<?>> {
    @Override
    public int sizeOf(java.util.Collection<?> value) {
        return value.size();
    }
}
