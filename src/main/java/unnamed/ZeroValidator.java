/*
 * Supplies NotEmptyValidator with the emptiness test for maps: a map with no entries counts as
 * empty.
 */
package unnamed;

/**
 * Not-empty check for maps.
 */
public class ZeroValidator extends NotEmptyValidator<java.util.Map<?, ?>> {
    @Override
    public boolean isEmpty(java.util.Map<?, ?> value) {
        return value.isEmpty();
    }
}
