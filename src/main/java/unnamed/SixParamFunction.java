/*
 * A function of six arguments that may throw any Throwable.
 */
package unnamed;

/**
 * 6参数函数接口
 */
@FunctionalInterface
public interface SixParamFunction<T1, T2, T3, T4, T5, T6, R> {
    R invoke(T1 t1, T2 t2,
             T3 t3, T4 t4, T5 t5, T6 t6) throws Throwable;
}
