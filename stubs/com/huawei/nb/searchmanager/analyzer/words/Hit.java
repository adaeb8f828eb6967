package com.huawei.nb.searchmanager.analyzer.words;

/**
 * Stand-in for the search analyzer's dictionary lookup result: an index of 0 or more is an exact word,
 * -1 a prefix of some word, -2 no word at all.
 */
public class Hit {
    private final int index;
    private final Word word;
    private final Word next;

    public Hit(int index, Word word, Word next) {
        this.index = index;
        this.word = word;
        this.next = next;
    }

    public boolean isHit() {
        return index >= 0;
    }

    public boolean isNotExist() {
        return index == -2;
    }

    public Word getWord() {
        return word;
    }
}
