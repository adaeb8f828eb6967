package unnamed;

/**
 * 默认异步回调接口
 */
public interface ResultCallback7 {
    /**
     * Takes no arguments, unlike onComplete and onError, which each carry a code and text.
     */
    void onStart();

    /**
     * complete
     *
     * @param statusCode complete状态码
     * @param message 描述
     */
    void onComplete(int statusCode, String message);

    /**
     * error
     *
     * @param exceptionCode 异常码
     * @param description 描述
     */
    void onError(int exceptionCode, String description);
}
