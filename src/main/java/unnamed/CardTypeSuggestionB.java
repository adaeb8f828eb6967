/*
 * Wraps first-generation quick card data as an app suggestion; the public field and the getter
 * return the same object.
 */
package unnamed;

import com.huawei.search.model.server.QuickCard1Data;

/**
 * Suggestion that shows a first-generation quick card.
 */
public class CardTypeSuggestionB extends AppSuggestion {
    public QuickCard1Data cardData;

    public CardTypeSuggestionB(QuickCard1Data quickCard1Data) {
        this.cardData = quickCard1Data;
    }

    public QuickCard1Data getQuickCard1Data() {
        return cardData;
    }
}
