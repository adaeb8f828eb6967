package unnamed;

/**
 * 带原因的非法状态异常
 *
 */
public class StateWrapperException extends IllegalStateException {
    /**
     * A fixed id keeps the serialized form compatible across builds.
     */
    public static final long serialVersionUID = -8243587425648536702L;

    /**
     * 构造函数
     *
     * @param s         字符串
     * @param throwable 异常
     */
    public StateWrapperException(String s, Throwable throwable) {
        super(s, throwable);
    }
}
