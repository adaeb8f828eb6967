/*
 * Holds the sections of a short-link request as plain fields set one at a time; only the campaign
 * section can be read back.
 */
package unnamed;

/**
 * The link description sent in a short-link request, section by section.
 */
public class LinkInfo {
    /**
     * Every field starts null until its setter runs, and nothing here checks that any section has
     * been set.
     */
    private String uriPrefix;
    private String deeplink;
    private AndroidLinkInfo androidInfo;
    private EventLogger harmonyosInfo;
    private NoOpCallback iosInfo;
    private ContentCard socialInfo;
    private CampaignInfo campaignInfo;
    private PreviewInfo previewInfo;
    /**
     * These are boxed Integer rather than int, so the two type fields can stay null when unset
     * instead of defaulting to 0.
     */
    private Integer previewType;
    private Integer landingPageType;

    public void setUriPrefix(String uriPrefix) {
        this.uriPrefix = uriPrefix;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setAndroidInfo(AndroidLinkInfo androidInfo) {
        this.androidInfo = androidInfo;
    }

    public void setHarmonyosInfo(EventLogger harmonyosInfo) {
        this.harmonyosInfo = harmonyosInfo;
    }

    public void setIosInfo(NoOpCallback iosInfo) {
        this.iosInfo = iosInfo;
    }

    public void setSocialInfo(ContentCard socialInfo) {
        this.socialInfo = socialInfo;
    }

    public void setCampaignInfo(CampaignInfo campaignInfo) {
        this.campaignInfo = campaignInfo;
    }

    /**
     * Returns the same object that was set, so changes made through it show in this request.
     */
    public CampaignInfo getCampaignInfo() {
        return campaignInfo;
    }

    public void setPreviewInfo(PreviewInfo previewInfo) {
        this.previewInfo = previewInfo;
    }

    public void setPreviewType(Integer previewType) {
        this.previewType = previewType;
    }

    public void setLandingPageType(Integer landingPageType) {
        this.landingPageType = landingPageType;
    }
}
