package unnamed;

import com.huawei.search.model.server.TextAction;
import com.huawei.search.model.server.docword.DocWord;

import java.util.List;

/**
 * "Related searches" card placed among a channel's text items: words suggested for a document,
 * identified by the suggestion's trace id.
 */
public class RelatedRecommendCard extends TextAction {
    private List<DocWord> docWords;
    private String traceId;
    private String cardTitle;

    public void setDocWords(List<DocWord> docWords) {
        this.docWords = docWords;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setTitle(String title) {
        this.cardTitle = title;
    }

    public List<DocWord> getWordList() {
        return docWords;
    }

    public List<DocWord> getRecommendItems() {
        return docWords;
    }

    public String getCardId() {
        return traceId;
    }

    public String getRecommendId() {
        return traceId;
    }

    public String getCardTitle() {
        return cardTitle;
    }
}
