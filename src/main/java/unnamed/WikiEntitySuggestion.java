/*
 * Wraps one encyclopedia entity as a suggestion; the constructor stores it in a public field that
 * the getter returns as is.
 */
package unnamed;

import com.huawei.search.model.server.WikiEntity;

/**
 * An encyclopedia entity card.
 */
public class WikiEntitySuggestion extends AppSuggestion {
    public WikiEntity wikiEntity;

    public WikiEntitySuggestion(WikiEntity wikiEntity) {
        this.wikiEntity = wikiEntity;
    }

    public WikiEntity getWikiEntity() {
        return wikiEntity;
    }
}
