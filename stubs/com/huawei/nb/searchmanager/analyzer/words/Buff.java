package com.huawei.nb.searchmanager.analyzer.words;

/**
 * Stand-in for the search analyzer's text window: a char array, its used length and its offset in the
 * whole text.
 */
public class Buff {
    private final char[] value;
    private int length;
    private int cacheStartOffset;

    public Buff(char[] value) {
        this.value = value;
    }

    public char[] getValue() {
        return value;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getCacheStartOffset() {
        return cacheStartOffset;
    }

    public void setCacheStartOffset(int cacheStartOffset) {
        this.cacheStartOffset = cacheStartOffset;
    }

    public char charAt(int index) {
        return value[index];
    }

    public char getCharAt(int index) {
        return value[index];
    }

    public String getSubString(int start, int count) {
        return new String(value, start, count);
    }
}
