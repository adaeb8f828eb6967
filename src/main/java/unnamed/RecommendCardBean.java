package unnamed;

import com.huawei.search.model.server.docword.DocWord;
import com.huawei.search.net.bean.NewsModel;

import java.util.List;

/**
 * "Related searches" card placed in a news list: words suggested for a document, identified by
 * the suggestion's trace id.
 */
public class RecommendCardBean extends NewsModel {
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

    public List<DocWord> getWords() {
        return docWords;
    }

    public String getCardId() {
        return traceId;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    /** The card's type as reported. */
    public String getCardType() {
        return String.valueOf(getType());
    }
}
