package unnamed;

import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.SuggXhsMoreLink;

/**
 * A notes card: its "more" link and whether its bottom bar shows.
 */
public class SuggXhsCardInfo extends SearchCardInfo {
    public SuggXhsMoreLink suggXhsMoreLink;
    public boolean xhsBottomVisible;

    public SuggXhsMoreLink getSuggXhsMoreLink() {
        return suggXhsMoreLink;
    }

    public void setXhsBottomVisible(boolean visible) {
        this.xhsBottomVisible = visible;
    }
}
