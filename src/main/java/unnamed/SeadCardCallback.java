package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.huawei.hms.searchopenness.seadhub.card.Card;

/**
 * Drives a SEAD card in its container: renders it once its data came back and shows the content
 * area only while a card is drawn (hidden on a failed request or render, and when closed).
 */
public class SeadCardCallback implements Card.CardCallback {
    private static final String TAG = "SeadCardCallback";
    private final LinearLayout contentLayout;
    private final CardView cardContainer;
    private Card card;

    public SeadCardCallback(LinearLayout contentLayout, CardView cardContainer) {
        this.contentLayout = contentLayout;
        this.cardContainer = cardContainer;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    @Override
    public void onRequestResult(String instanceId, int resultCode) {
        HiSearchLog.logInfo(TAG, "onRequestResult " + instanceId + " code:" + resultCode, new Object[0]);
        if (resultCode == 0 && card != null) {
            card.render();
        } else {
            show(false);
        }
    }

    @Override
    public void onRendered(int resultCode) {
        show(resultCode == 0);
    }

    @Override
    public void onExpose(String trackUrl) {
        HiSearchLog.logInfo(TAG, "onExpose", new Object[0]);
    }

    @Override
    public void onClick(String trackUrl) {
        HiSearchLog.logInfo(TAG, "onClick", new Object[0]);
    }

    @Override
    public void onClose(String trackUrl) {
        show(false);
    }

    private void show(boolean visible) {
        contentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        cardContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
