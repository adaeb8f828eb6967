/*
 * Holds one lazily created FiAnalyzer in mode 3, built under double-checked locking on LOCK; the
 * volatile field lets later callers skip the lock.
 */
package com.huawei.nb.searchmanager.analyzer;

/**
 * MoreWordsAnalyzerForOnline Analyzer
 */
public class MoreWordsAnalyzerForOnline {
    public static final Object LOCK = new Object();
    public static volatile FiAnalyzer instance = null;

    /**
     * get FiAnalyzer of MOST_WORDS_MODE_FOR_ONLINE
     *
     * @return FiAnalyzer
     */
    public static FiAnalyzer getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new FiAnalyzer(3);
                }
            }
        }
        return instance;
    }
}
