package com.huawei.hms.searchopenness.seadhub.card;

import android.view.ViewGroup;

import com.huawei.hms.searchopenness.seadhub.card.quickcard.OperateLinkBean;
import com.huawei.hms.searchopenness.seadhub.network.request.seadhub.Geo;
import com.huawei.hms.searchopenness.seadhub.network.request.seadhub.Network;

import java.util.List;

/** Stand-in for the search-ads hub SDK's ad card base: holds the request settings of one slot. */
public abstract class Card {
    public final ViewGroup viewGroup;
    public final String slotId;
    public final CardCallback cardCallback;
    public String instanceId;
    public String adType;
    public String model;
    public List<String> allowCountry;
    public List<String> allowLanguage;
    public Geo geo;
    public Network network;
    public OpenLinkInterceptor openLinkInterceptor;
    private String pclId;
    private String infoType;

    public Card(ViewGroup viewGroup, String slotId, CardCallback cardCallback) {
        this.viewGroup = viewGroup;
        this.slotId = slotId;
        this.cardCallback = cardCallback;
    }

    public abstract void requestCardData();

    public abstract void render();

    public abstract void refresh();

    public abstract void exposure(long exposureTime);

    public abstract void onCardDestroy();

    public String getSlotId() {
        return slotId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getAdType() {
        return adType;
    }

    public String getPclId() {
        return pclId;
    }

    public void setPclId(String pclId) {
        this.pclId = pclId;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    /** Cards of ad type "3" only take reports from the media, not from the card engine. */
    public boolean isOnlySupportMediaReport() {
        return "3".equals(adType);
    }

    public void setAllowCountry(List<String> allowCountry) {
        this.allowCountry = allowCountry;
    }

    public void setAllowLanguage(List<String> allowLanguage) {
        this.allowLanguage = allowLanguage;
    }

    public void setGeo(double latitude, double longitude, String country) {
        Geo location = new Geo();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setCountry(country);
        this.geo = location;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    public void setOpenLinkInterceptor(OpenLinkInterceptor interceptor) {
        this.openLinkInterceptor = interceptor;
    }

    /** Told what happens to the card. */
    public interface CardCallback {
        void onRequestResult(String instanceId, int resultCode);

        void onRendered(int resultCode);

        void onExpose(String trackUrl);

        void onClick(String trackUrl);

        void onClose(String trackUrl);
    }

    /** Lets the media open a card's link itself. */
    public interface OpenLinkInterceptor {
        OpenLinkType onOpenLink(OperateLinkBean linkBean);

        /** How the link was opened. */
        enum OpenLinkType {
            WEB
        }
    }
}
