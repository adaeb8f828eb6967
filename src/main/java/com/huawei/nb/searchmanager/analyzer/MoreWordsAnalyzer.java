/*
 * Holds one lazily created FiAnalyzer in mode 1, built under double-checked locking on LOCK so
 * concurrent first callers get one instance.
 */
package com.huawei.nb.searchmanager.analyzer;

/**
 * MoreWordsAnalyzer
 */
public class MoreWordsAnalyzer {
    public static final Object LOCK = new Object();
    public static volatile FiAnalyzer instance = null;

    /**
     * get FiAnalyzer of MORE_WORDS_MODE
     *
     * @return FiAnalyzer
     */
    public static FiAnalyzer getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new FiAnalyzer(1);
                }
            }
        }
        return instance;
    }
}
