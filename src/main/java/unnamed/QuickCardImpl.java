package unnamed;

import android.util.Log;

import com.huawei.search.component.quickcardengine.bean.QuickCard2Data;
import com.huawei.search.model.server.quickcard.AgAppInfo;

/**
 * A quick card of the second data format (QuickCard2Data) shown in a result tab. Such cards carry
 * no app list, and their events are handled by the hosting item view.
 */
public class QuickCardImpl extends BaseQuickCard {
    private final QuickCard2Data data;
    private final String tabKey;

    public QuickCardImpl(QuickCard2Data data, String tabKey) {
        this.data = data;
        this.tabKey = tabKey;
        this.cardName = data.getCardName();
        initCardInfo();
    }

    public QuickCard2Data getData() {
        return data;
    }

    /** Cache key of the card: its id within the tab; null without a card id. */
    public String getInstanceId() {
        return data.getCardId() == null ? null : data.getCardId() + "_" + tabKey;
    }

    @Override
    public String getCardId() {
        return data.getCardId();
    }

    @Override
    public String getCardUri() {
        return data.getCardUri();
    }

    @Override
    public void onCardEvent(String eventJson, int width, int height, String params) {
        Log.i("QuickCardImpl", "card event of " + data.getCardId());
    }

    @Override
    public AgAppInfo getAppInfo(String jsonParam) {
        return null;
    }

    /** The card's content comes with its data, so it can be loaded ahead. */
    @Override
    public boolean isPreloadable() {
        return true;
    }

    @Override
    public void onCardReady() {
    }

    @Override
    public void onCardMessage(String message) {
    }
}
