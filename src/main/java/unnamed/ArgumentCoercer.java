package unnamed;

/**
 * Implementations return an object for the given type derived from argument.
 */
public interface ArgumentCoercer {
    /**
     * 将参数强制为另一个参数。
     *
     * @param type 参数的类型。
     * @param argument 要强制的参数。
     * @return 强制后的对象。
     */
    Object coerce(final Class<?> type, final Object argument);
}
