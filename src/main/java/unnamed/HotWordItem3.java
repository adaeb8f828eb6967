/*
 * Mutable holder for one hot-word entry: title, pinned flag, sequence, hotness, rank, style and
 * the server HotWordEx, exposed both as public fields and through getters and setters.
 */
package unnamed;

import com.huawei.search.model.server.HotWordEx;

public class HotWordItem3 {

    /**
     * Boxed, so pinned is null until set, and getPinned returns that null unchanged; callers must
     * not unbox it blindly.
     */
    public Boolean pinned;
    /**
     * Also boxed, so getSequence can return null for an entry whose sequence was never assigned.
     */
    public Integer sequence;
    public String title;
    public int hotness;
    public HotWordEx hotWord;
    public int rank;
    public int style;

    public Integer getSequence() {
        return sequence;
    }

    public void setHotness(int hotness) {
        this.hotness = hotness;
    }

    public void setHotWord(HotWordEx hotWord) {
        this.hotWord = hotWord;
    }

    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HotWordEx getHotWord() {
        return hotWord;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setDescription(String description) {
    }

    public String getTitle() {
        return title;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getHotness() {
        return hotness;
    }

    public Boolean getPinned() {
        return pinned;
    }

    public int getRank() {
        return rank;
    }

    public int getStyle() {
        return style;
    }

}
