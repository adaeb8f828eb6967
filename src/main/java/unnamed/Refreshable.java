package unnamed;

/**
 * Pairs a release action with an availability check.
 */
public interface Refreshable {
    /**
     * 释放
     */
    void release();

    /**
     * 是否可用
     */
    boolean isAvailable();
}
