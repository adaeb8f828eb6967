package unnamed;

import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.model.server.docword.DocWord;

/**
 * A word offered in the guess-search list, made from a hot word or from a recommended document
 * word, with the fields its click and exposure reports carry.
 */
public class HotWordItem {
    private String text;
    private String keyword;
    private String id;
    private String hotwordId;
    private String url;
    private String ext;
    private String recallType;
    private String extraJson;
    private String querySourceProvider;
    private int rank;
    private int position;

    /** Item of a hot word: its name is shown and searched, its index is its rank. */
    public static HotWordItem from(HotWordEx hotWord) {
        HotWordItem item = new HotWordItem();
        item.text = hotWord.getName();
        item.keyword = hotWord.getQuery() == null ? hotWord.getName() : hotWord.getQuery();
        item.id = hotWord.getId() == null ? null : String.valueOf(hotWord.getId());
        item.hotwordId = hotWord.getWordId();
        item.url = hotWord.getUrl();
        item.ext = hotWord.getExt();
        item.extraJson = hotWord.getExt();
        item.rank = hotWord.getIndex();
        item.querySourceProvider = "hotword";
        return item;
    }

    public static HotWordItem fromHotWord(HotWordEx hotWord) {
        return from(hotWord);
    }

    /** Item of a recommended document word: its query is shown and searched. */
    public static HotWordItem fromDocWord(DocWord docWord) {
        HotWordItem item = new HotWordItem();
        item.text = docWord.getQuery();
        item.keyword = docWord.getQuery();
        item.ext = docWord.getExt();
        item.extraJson = docWord.getExt();
        item.recallType = docWord.getRecallType();
        item.rank = docWord.getPosition();
        item.querySourceProvider = "docword";
        return item;
    }

    public String getText() {
        return text;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getId() {
        return id;
    }

    public String getHotwordId() {
        return hotwordId;
    }

    public String getUrl() {
        return url;
    }

    public String getExt() {
        return ext;
    }

    public String getRecallType() {
        return recallType;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public String getQuerySourceProvider() {
        return querySourceProvider;
    }

    public int getRank() {
        return rank;
    }

    /** Place of the item in the shown list. */
    public void setPosition(int position) {
        this.position = position;
    }
}
