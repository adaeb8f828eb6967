package unnamed;

import android.net.Uri;

import com.huawei.agconnect.applinking.ShortAppLinking;

/**
 * The short and test URLs the short-link service answered with.
 */
public class ShortLinkResult extends ShortAppLinking {
    private final String shortUrl;
    private final String testUrl;

    public ShortLinkResult(String shortUrl, String testUrl) {
        this.shortUrl = shortUrl;
        this.testUrl = testUrl;
    }

    @Override
    public Uri getShortUrl() {
        return shortUrl == null ? null : Uri.parse(shortUrl);
    }

    @Override
    public Uri getTestUrl() {
        return testUrl == null ? null : Uri.parse(testUrl);
    }
}
