/*
 * Adds to kotlin.Function a way to ask how many arguments it takes.
 */
package unnamed;

public interface ArityFunction<R> extends kotlin.Function<R> {
    /**
     * 获取函数元数
     */
    int getArity();
}
