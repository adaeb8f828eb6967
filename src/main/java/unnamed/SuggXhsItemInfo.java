package unnamed;

import com.huawei.search.model.server.XhsSuggItemBean;

/**
 * One row of a notes card: the keyword and the two notes shown side by side.
 */
public class SuggXhsItemInfo extends AppSuggestion {
    public String keyword;
    public XhsSuggItemBean firstItem;
    public XhsSuggItemBean secondItem;

    public String getKeyword() {
        return keyword;
    }

    public XhsSuggItemBean getFirstItem() {
        return firstItem;
    }

    public XhsSuggItemBean getSecondItem() {
        return secondItem;
    }
}
