package com.huawei.nb.searchmanager.analyzer.separator;

import com.huawei.nb.searchmanager.analyzer.notes.Inotes;
import com.huawei.nb.searchmanager.analyzer.words.Buff;

/**
 * 分词算法
 *
 */
public interface Iseparator {
    /**
     * 获取同性字符索引
     *
     * @param buff buff
     * @param start start offset
     * @return homogeneity character range.
     */
    int[] getHmgIndex(Buff buff, int start);

    /**
     * 字符匹配
     *
     * @param buff buff
     * @param offset buffer hit start offset
     * @return isMatched or not
     */
    boolean isMatched(Buff buff, int offset);

    /**
     * 分词
     *
     * @param notes weight parameter
     * @param buff buff
     * @param offset buffer hit start offset
     * @return handle end offset
     */
    int split(Inotes notes, Buff buff, int offset);
}
