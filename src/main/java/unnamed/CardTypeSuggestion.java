/*
 * A suggestion carrying quick-card data. The constructor stores the given reference, and the
 * getter returns it.
 */
package unnamed;

import com.huawei.search.component.quickcardengine.bean.QuickCard2Data;

public class CardTypeSuggestion extends AppSuggestion {
    public QuickCard2Data cardData;

    public CardTypeSuggestion(QuickCard2Data quickCard2Data) {
        this.cardData = quickCard2Data;
    }

    public QuickCard2Data getQuickCard2Data() {
        return this.cardData;
    }
}
