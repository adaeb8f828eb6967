package unnamed;

import com.huawei.search.model.server.WebSiteInfo;

/**
 * A web site card; keeps what was clicked on it (position, click type and text) for the report.
 */
public class WebSiteSuggestion extends AppSuggestion {
    public WebSiteInfo webSiteInfo;
    public int clickPosition;
    public String clickType;
    public String clickText;

    public WebSiteSuggestion(WebSiteInfo webSiteInfo) {
        this.webSiteInfo = webSiteInfo;
    }

    public WebSiteInfo getWebSiteInfo() {
        return webSiteInfo;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public void setClickText(String clickText) {
        this.clickText = clickText;
    }
}
