package unnamed;

/**
 * Size range check for maps.
 */
public class ZeroValidator5 extends SizeValidator<java.util.Map<?, ?>> {
    @Override
    public int sizeOf(java.util.Map<?, ?> value) {
        return value.size();
    }
}
