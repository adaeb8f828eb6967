package unnamed;

/**
 * 带类型参数的标记接口。
 *
 * @param <T> 类型参数
 */
public interface TypedMarker2<T> {
}
