package unnamed;

import com.huawei.search.model.server.WikiExtensive;

import java.util.List;

/**
 * An encyclopedia card with several entries; the source name is set when it is shown.
 */
public class WikiExtensiveSuggestion extends AppSuggestion {
    public String title;
    public String sourceName;
    public List<WikiExtensive.Source> sources;
    public List<WikiExtensive> wikiExtensiveList;

    public String getTitle() {
        return title;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public List<WikiExtensive.Source> getSources() {
        return sources;
    }

    public List<WikiExtensive> getWikiExtensiveList() {
        return wikiExtensiveList;
    }
}
