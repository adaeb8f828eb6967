package unnamed;

@FunctionalInterface
public interface Supplier2<T> extends ThrowingSupplier<T> {
    /**
     * Redeclaring get here drops any checked exceptions the parent's get declares.
     */
    @Override
    T get();
}
