package unnamed;

/**
 * Pairs a reload action with an availability check.
 */
public interface Refreshable {
    /**
     * 刷新
     */
    void refresh();

    /**
     * 是否可用
     */
    boolean isAvailable();
}
