/*
 * Holds one lazily created FiAnalyzer in mode 2, so every caller shares the same analyzer.
 */
package com.huawei.nb.searchmanager.analyzer;

/**
 * LongerWordsAnalyzer
 */
public class LongerWordsAnalyzer {
    public static final Object LOCK = new Object();
    /**
     * volatile so that a thread skipping the lock still sees a fully constructed analyzer.
     */
    public static volatile FiAnalyzer instance = null;

    /**
     * get FiAnalyzer of LONGER_WORDS_MODE
     *
     * @return FiAnalyzer
     */
    public static FiAnalyzer getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                // The second null check stops a thread that waited on LOCK from building a second
                // analyzer.
                if (instance == null) {
                    instance = new FiAnalyzer(2);
                }
            }
        }
        return instance;
    }
}
