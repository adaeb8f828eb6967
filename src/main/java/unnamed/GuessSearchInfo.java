package unnamed;

import android.text.TextUtils;

import java.util.List;

/**
 * "Guess you want to search" words for the result page's empty state: hot words of a tab, or
 * words suggested for a document (with its trace id and url).
 */
public class GuessSearchInfo {
    private String source;
    private String tabKey;
    private String traceId;
    private String url;
    private List<HotWordItem> wordList;

    public void setSource(String source) {
        this.source = source;
    }

    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWordList(List<HotWordItem> wordList) {
        this.wordList = wordList;
    }

    public List<HotWordItem> getHotWords() {
        return wordList;
    }

    public List<HotWordItem> getItems() {
        return wordList;
    }

    /** Identifies the word set: the document's trace id, else the tab key. */
    public String getHotwordId() {
        return TextUtils.isEmpty(traceId) ? tabKey : traceId;
    }

    /** Where the words came from, passed on with the search. */
    public String getExt() {
        return source;
    }
}
