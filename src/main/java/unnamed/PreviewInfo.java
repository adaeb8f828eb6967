package unnamed;

/**
 * The preview pages of a link per platform.
 */
public class PreviewInfo {
    private String androidPreviewUrl;
    private String iosPreviewUrl;

    public void setAndroidPreviewUrl(String androidPreviewUrl) {
        this.androidPreviewUrl = androidPreviewUrl;
    }

    public void setIosPreviewUrl(String iosPreviewUrl) {
        this.iosPreviewUrl = iosPreviewUrl;
    }
}
