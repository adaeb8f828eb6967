/*
 * Holds one media app's quick card as plain fields with matching getters and setters; nothing is
 * checked or derived, so each value read is the last one set, whether through a setter or on the
 * public field.
 */
package unnamed;

/**
 * A quick card configured for a media app, kept in the order the server gave.
 */
public class MediaQuickCardEntity {
    /**
     * Boxed, so it stays null until set, unlike cardOrder.
     */
    public Long id;
    public String appId;
    /**
     * Position among the app's cards; 0 until set.
     */
    public int cardOrder;
    public String quickCardId;
    public String quickCardType;
    public String quickCardUrl;
    public String quickCardContent;

    /**
     * Leaves every reference field null and cardOrder at 0.
     */
    public MediaQuickCardEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getCardOrder() {
        return cardOrder;
    }

    public void setCardOrder(int cardOrder) {
        this.cardOrder = cardOrder;
    }

    public String getQuickCardId() {
        return quickCardId;
    }

    public void setQuickCardId(String quickCardId) {
        this.quickCardId = quickCardId;
    }

    public String getQuickCardType() {
        return quickCardType;
    }

    public void setQuickCardType(String quickCardType) {
        this.quickCardType = quickCardType;
    }

    public String getQuickCardUrl() {
        return quickCardUrl;
    }

    public void setQuickCardUrl(String quickCardUrl) {
        this.quickCardUrl = quickCardUrl;
    }

    public String getQuickCardContent() {
        return quickCardContent;
    }

    public void setQuickCardContent(String quickCardContent) {
        this.quickCardContent = quickCardContent;
    }
}
