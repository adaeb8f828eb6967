/*
 * Named action holding an H5 page URI and feedback page info; its validity check also opens the
 * page.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;

public class H5DetailLaunchAction extends NamedItem {

    public String uri;

    public FeedbackPageInfo feedbackInfo;

    public H5DetailLaunchAction(String uri, FeedbackPageInfo feedbackInfo) {
        setName("H5DetailLaunch");
        this.uri = uri;
        this.feedbackInfo = feedbackInfo;
    }

    @Override
    public boolean isValid() {
        // Only non-empty http or https URIs pass. Any other URI is logged and returns false
        // without opening anything. A passing URI is opened before true returns, so every such
        // call opens the page again.
        if (TextUtils.isEmpty(uri) || (!URLUtil.isHttpUrl(uri) && !URLUtil.isHttpsUrl(uri))) {
            TopicLog.logError("H5DetailLaunch", "mUri is null or isn't http");
            return false;
        }
        RegionUtils.openH5Detail(HwSearchApp.getInstance(), uri, feedbackInfo);
        return true;
    }
}
