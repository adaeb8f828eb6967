package unnamed;

/**
 * 可能会抛出异常的BooleanSupplier接口
 *
 */
@FunctionalInterface
public interface ThrowingBooleanSupplier
{
    /**
     * 用以获取boolean值的方法
     *
     * @return boolean
     * @throws Throwable 异常
     */
    boolean getAsBoolean() throws Throwable;
}
