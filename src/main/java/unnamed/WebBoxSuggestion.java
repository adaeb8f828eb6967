/*
 * Search result entry holding one web box, stored as given and returned unchanged.
 */
package unnamed;

import com.huawei.search.model.server.WebBoxBean;

/**
 * A web box result.
 */
public class WebBoxSuggestion extends AppSuggestion {
    public WebBoxBean webBox;

    public WebBoxSuggestion(WebBoxBean webBox) {
        this.webBox = webBox;
    }

    public WebBoxBean getWebBox() {
        return webBox;
    }
}
