package com.huawei.hms.searchopenness.seadhub.module;

import android.view.ViewGroup;

import com.huawei.hms.searchopenness.seadhub.bean.HybridSEADInfo;
import com.huawei.hms.searchopenness.seadhub.card.Card;

import java.util.List;

/**
 * Requests card data for slots and builds Card views inside a caller-supplied container.
 */
public interface ICardManager {
    /**
     * Values passed as failedCardType to createCard.
     */
    String CARD_TYPE_NATIVE_CARD = "NATIVE_CARD";
    String CARD_TYPE_SEAD_CARD = "SEAD_CARD";

    void requestCard(String slotId, RequestCardCallback callBack);

    void requestCard(List<String> slotIds, RequestCardCallback callBack);

    /**
     * @param hybridInfo        the sead info object response
     * @param adContainer       your ad container
     * @param inflatedImageCallback callback when image inflated
     * @return the card which was created
     */

    Card createCard(HybridSEADInfo hybridInfo, ViewGroup adContainer, Card.CardCallback inflatedImageCallback);

    /**
     *
     * @param slotId slotId you request
     * @param container your ad container
     * @param failedCardType which card type created when slot request failed
     * @param inflatedImageCallback callback when image inflated
     * @return the card which was created
     */
    Card createCard(String slotId, ViewGroup container, String failedCardType, Card.CardCallback inflatedImageCallback);
}
