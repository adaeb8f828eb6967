/*
 * Empty means the collection's own isEmpty answers true.
 */
package unnamed;

/**
 * Not-empty check for collections.
 */
public class LongArrayValidator2 extends NotEmptyValidator<java.util.Collection<?>> {
    @Override
    public boolean isEmpty(java.util.Collection<?> value) {
        return value.isEmpty();
    }
}
