package unnamed;

/**
 * The Android section of a link: app, deep link, how to open it and the fallback page.
 */
public class AndroidLinkInfo {
    private String deeplink;
    private String packageName;
    private Integer openType;
    private String fallbackUrl;

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setOpenType(Integer openType) {
        this.openType = openType;
    }

    public void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }
}
