package unnamed;

/**
 * 可抛出异常的 Consumer。
 *
 * @param <T> 消费者需要处理的对象数据类型
 */
@FunctionalInterface
public interface ThrowingConsumer<T> {
    /**
     * 处理给定参数。
     *
     * @param item 消费者处理目标对象
     * @throws Throwable 处理过程中抛出的异常
     */
    void accept(T item) throws Throwable;
}
