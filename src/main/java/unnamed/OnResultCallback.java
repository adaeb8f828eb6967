package unnamed;

/**
 * Single-method interface, so a lambda can implement it.
 */
public interface OnResultCallback {
    /**
     * 上报结果
     *
     * @param success 上报是否成功
     */
    void onResult(boolean success);
}
