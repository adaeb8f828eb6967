package unnamed;

import com.huawei.search.model.server.InternetInfo;

/**
 * internet suggestion
 */
public class InternetSuggestion extends AppSuggestion {
    public InternetInfo internetInfo;

    /**
     * constructor
     *
     * @param item internet info
     */
    public InternetSuggestion(InternetInfo item) {
        internetInfo = item;
    }

    /**
     * get suggestion text
     *
     * @return text content
     */
    @Override
    public String getSuggestionText1() {
        // Text is the request address of the wrapped info, which must be non-null when this is
        // called.
        return internetInfo.getRequestAddress();
    }
}
