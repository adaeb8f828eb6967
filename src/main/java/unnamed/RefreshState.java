package unnamed;

/**
 * 描述：刷新状态
 */
public enum RefreshState {
    /**
     * 默认
     */
    DEFAULT,
    /**
     * 下拉前
     */
    DOWN_BEFORE,
    /**
     * 下拉后
     */
    DOWN_AFTER,
    /**
     * 正在刷新
     */
    REFRESHING,
    /**
     * 刷新完成
     */
    REFRESH_SUCCESS,
    /**
     * 刷新失败
     */
    REFRESH_FAIL,
    /**
     * 刷新取消
     */
    REFRESH_CANCEL,
    /**
     * 上拉前
     */
    UP_BEFORE,
    /**
     * 上拉后
     */
    UP_AFTER,
    /**
     * 正在加载
     */
    LOADING_MORE,
    /**
     * 加载完成
     */
    LOAD_MORE_SUCCESS,
    /**
     * 加载失败
     */
    LOAD_MORE_FAIL,
    /**
     * 加载取消
     */
    LOAD_MORE_CANCEL,
}
