package unnamed;

import com.huawei.weblibrary.bean.DeepLink;

/**
 * A button of a KA topic card: its text and where it leads (web page, app link or deep link).
 */
public class TopicItemBean {
    public String text;
    public String url;
    public DeepLink appLink;
    public DeepLink deepLink;

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public DeepLink getAppLink() {
        return appLink;
    }

    public DeepLink getDeepLink() {
        return deepLink;
    }
}
