package unnamed;

import com.huawei.weblibrary.bean.DeepLink;

import java.util.List;

/**
 * A KA topic card of the suggestion list: its picture, titled topic and buttons, the style that
 * lays them out, and where the card and its title lead.
 */
public class KaTopicBean {
    public String style;
    public String cardImageUrl;
    public String topicIconUrl;
    public String title;
    public String subtitle;
    public List<TopicItemBean> items;
    public String url;
    public DeepLink appLink;
    public DeepLink deepLink;
    public String titleUrl;
    public DeepLink titleAppLink;
    public DeepLink titleDeepLink;

    public String getStyle() {
        return style;
    }

    public String getCardImageUrl() {
        return cardImageUrl;
    }

    public String getTopicIconUrl() {
        return topicIconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<TopicItemBean> getItems() {
        return items;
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

    public String getTitleUrl() {
        return titleUrl;
    }

    public DeepLink getTitleAppLink() {
        return titleAppLink;
    }

    public DeepLink getTitleDeepLink() {
        return titleDeepLink;
    }
}
