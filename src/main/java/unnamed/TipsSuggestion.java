/*
 * Presents a tips entry as an app suggestion: title, summary, picture URL and id fill the text
 * slots, while the detail URLs and web URL become the redirect targets and action.
 */
package unnamed;

import com.huawei.search.model.server.TipsInfo;

public class TipsSuggestion extends AppSuggestion {

    public TipsInfo tipsInfo;

    public TipsSuggestion(TipsInfo tipsInfo) {
        // tipsInfo must be non-null, since its getters are called here.
        this.tipsInfo = tipsInfo;
        redirectUrls = tipsInfo.getDetailUrls();
        action = tipsInfo.getWapUrl();
    }

    @Override
    public String getSuggestionText1() {
        return tipsInfo.getTitle();
    }

    @Override
    public String getSuggestionText2() {
        return tipsInfo.getSummary();
    }

    @Override
    public String getSuggestionText5() {
        return tipsInfo.getPictureUrl();
    }

    @Override
    public String getSubtext() {
        return tipsInfo.getId();
    }

}
