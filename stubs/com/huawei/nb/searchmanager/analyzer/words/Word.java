package com.huawei.nb.searchmanager.analyzer.words;

/** Stand-in for the search analyzer's dictionary word: its text ("" when empty). */
public class Word {
    private final String text;

    public Word() {
        this("");
    }

    public Word(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
