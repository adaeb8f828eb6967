package com.huawei.nb.searchmanager.analyzer.separator;

/**
 * Cjk segmentation cache parameter class
 *
 */
public class CjkSeparatorHelper {
    /**
     * Working state for a single CjkSeparator.split call.
     */
    public int latestWordEnd;

    public int start;

    public int searchEnd;

    public int independentOffset;

    public int firstLongWordEnd;

    public int preWordStart;

    public int offset;

    /**
     * Constructor
     *
     * @param offset offset
     * @param latestWordEnd latest word end index
     * @param start start
     * @param searchEnd search end
     */
    public CjkSeparatorHelper(int offset, int latestWordEnd, int start, int searchEnd) {
        // -1 means unset. independentOffset marks the start of characters that no dictionary word
        // covers yet.
        independentOffset = -1;
        firstLongWordEnd = -1;
        preWordStart = -1;
        this.offset = offset;
        this.latestWordEnd = latestWordEnd;
        this.start = start;
        this.searchEnd = searchEnd;
    }
}
