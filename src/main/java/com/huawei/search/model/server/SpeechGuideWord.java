/*
 * Holds one voice-search guide word: the word itself, the int position where it is shown, and a
 * list of NameConfig entries for other languages. Fields are public and the accessors add no
 * validation, so moreLangs reads null until it is set.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * 语音引导词信息
 */
public class SpeechGuideWord {

    /**
     * 关键词
     */
    public String word;

    /**
     * 展示的位置
     */
    public int pos;

    /**
     * 其他语言的引导词列表
     */
    public List<NameConfig> moreLangs;

    public List<NameConfig> getMoreLangs() {
        return moreLangs;
    }

    public int getPos() {
        return pos;
    }

    public String getWord() {
        return word;
    }

    public void setMoreLangs(List<NameConfig> moreLangs) {
        this.moreLangs = moreLangs;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
