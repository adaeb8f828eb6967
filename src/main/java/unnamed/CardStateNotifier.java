package unnamed;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Pushes the download button state of an app into a rendered quick card, with the same fields the
 * card's app ability sends: installStatus, progressValue, buttonText and appPackage.
 */
public final class CardStateNotifier {
    private CardStateNotifier() {
    }

    public static void notifyState(QuickCardPresenter card, String packageName, int state, int progress,
            String buttonText) {
        if (card == null || card.getCardView() == null) {
            return;
        }
        Map<String, Object> data = new HashMap<>(8);
        data.put("installStatus", String.valueOf(state));
        data.put("progressValue", String.valueOf(progress));
        data.put("buttonText", buttonText == null ? "" : buttonText);
        data.put("appPackage", packageName == null ? "" : packageName);
        card.getCardView().bind(data);
    }

    /** Every app button of the card goes back to the download state. */
    public static void reset(QuickCardPresenter card) {
        if (card == null) {
            return;
        }
        String text = HwSearchApp.getInstance().getString(R.string.hiappbase_notification_download);
        for (String packageName : card.downloadHelpers.keySet()) {
            notifyState(card, packageName, 0, 0, text);
        }
    }
}
