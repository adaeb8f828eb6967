/*
 * A plain mutable holder for a suggestion-history word and its record time, with a no-argument
 * constructor alongside the full one.
 */
package unnamed;

/**
 * A suggestion-history entry: the word and when it was recorded.
 */
public class HistorySuggBean {
    public String word;
    public long recordTime;

    /**
     * Leaves word null and recordTime 0 until the setters fill them.
     */
    public HistorySuggBean() {
    }

    public HistorySuggBean(String word, long recordTime) {
        this.word = word;
        this.recordTime = recordTime;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }
}
