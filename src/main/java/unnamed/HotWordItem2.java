/*
 * Holds a hot word as a type code plus display text, optionally backed by a HotWordEx whose name
 * supplies the text; the static create methods only call the matching constructors.
 */
package unnamed;

import com.huawei.search.model.server.HotWordEx;

/**
 * 热词
 *
 */
public class HotWordItem2 {
    public int type;
    public HotWordEx hotWord;
    public String word;

    public HotWordItem2(final int type, final String word) {
        this.type = type;
        this.word = word;
    }

    public HotWordItem2(final HotWordEx hotWord) {
        // Items built from a HotWordEx always get type 1, while the other constructor leaves
        // hotWord null.
        this.type = 1;
        this.word = hotWord.getName();
        this.hotWord = hotWord;
    }


    public static HotWordItem2 create(final int type, final String word) {
        return new HotWordItem2(type, word);
    }

    public static HotWordItem2 create(final HotWordEx hotWord) {
        return new HotWordItem2(hotWord);
    }


    public HotWordEx getHotWord() {
        return hotWord;
    }

    public String getWord() {
        return word;
    }

    public int getType() {
        return type;
    }
}
