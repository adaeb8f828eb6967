package unnamed;

/**
 * Callback with init, integer state updates and registration of a ResultCallback2 with an on/off
 * flag.
 */
public interface StateCallback {
    /**
     * 初始化方法。
     */
    void init();

    /**
     * 更新状态。
     *
     * @param state 状态码
     */
    void update(int state);

    /**
     * 注册Callback。
     *
     * @param callback Callback
     * @param enable 开关状态
     */
    void register(ResultCallback2 callback, boolean enable);

    interface ResultCallback2 {
        void onResult(boolean enable);
    }
}
