package unnamed;

import com.huawei.search.model.server.CardInfo;

/**
 * Service-card result; SearchUtils turns the abilities of its card into suggestions.
 */
public class CardSuggestion extends AppSuggestion {
    public final CardInfo cardInfo;

    public CardSuggestion(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }
}
