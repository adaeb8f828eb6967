package com.huawei.hms.searchopenness.seadhub.module;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.searchopenness.seadhub.bean.HybridSEADInfo;
import com.huawei.hms.searchopenness.seadhub.card.Card;
import com.huawei.hms.searchopenness.seadhub.card.quickcard.OperateLinkBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the search-ads hub SDK's card manager: builds, downloads and renders no ad card. */
public final class CardManager implements ICardManager {
    private static final CardManager INSTANCE = new CardManager();

    private final CardLifeManager cardLifeManager = new CardLifeManager();
    private final Map<String, Card> cards = new ConcurrentHashMap<>();

    private CardManager() {
    }

    public static CardManager getInstance() {
        return INSTANCE;
    }

    public CardLifeManager getCardLifeManager() {
        return cardLifeManager;
    }

    @Override
    public void requestCard(String slotId, RequestCardCallback callBack) {
    }

    @Override
    public void requestCard(List<String> slotIds, RequestCardCallback callBack) {
    }

    @Override
    public Card createCard(HybridSEADInfo hybridInfo, ViewGroup adContainer, Card.CardCallback callback) {
        return null;
    }

    @Override
    public Card createCard(String slotId, ViewGroup container, String failedCardType, Card.CardCallback callback) {
        return null;
    }

    public void addCard(Card card) {
        if (card.getInstanceId() != null) {
            cards.put(card.getInstanceId(), card);
        }
    }

    public Card getCardByInstanceId(String instanceId) {
        return instanceId == null ? null : cards.get(instanceId);
    }

    public void onDestroyCard(String instanceId) {
        if (instanceId != null) {
            cards.remove(instanceId);
        }
    }

    public boolean downloadCard(Card card) {
        return false;
    }

    public boolean downloadCard(String uri) {
        return false;
    }

    public boolean renderView(ViewGroup viewGroup, String uri, View view) {
        return false;
    }

    public void onClick(String instanceId) {
    }

    public void onClose(String instanceId) {
    }

    public void onExpose(String instanceId) {
    }

    public void onRefresh(String instanceId) {
    }

    public void onOpenLink(OperateLinkBean linkBean) {
    }
}
