package unnamed;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.model.suggestion.Suggestion;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the suggestion list: a card of suggestions, an app to download, an ad or the
 * "more" row. The item type chosen by SuggestionDataManager is the row's view type.
 */
public class SuggCard {
    private int itemType;
    private String utid;
    private int srcid;
    private String title;
    private String packageName;
    private List<String> packageNames;
    private List<Suggestion> suggestionList;
    private int maxCloseSize;
    private RecommendInfo recommendInfo;
    private INativeAd nativeAd;
    private int position;
    private String keyword;
    private SearchCardInfo searchCardInfo;
    private KaTopicBean kaTopicBean;

    public SuggCard() {
    }

    /**
     * Card of a search result's suggestions that shows maxCloseSize of them while folded.
     */
    public SuggCard(SearchCardInfo searchCardInfo, int maxCloseSize) {
        this(searchCardInfo, maxCloseSize, 0);
    }

    /**
     * Same, without the first bestUseCount suggestions, which the best-match section shows.
     */
    public SuggCard(SearchCardInfo searchCardInfo, int maxCloseSize, int bestUseCount) {
        this.maxCloseSize = maxCloseSize;
        this.searchCardInfo = searchCardInfo;
        utid = searchCardInfo.getUtid();
        srcid = searchCardInfo.getSrcid();
        title = searchCardInfo.getTitle();
        packageName = searchCardInfo.getPackageName();
        List<Suggestion> all = searchCardInfo.getSuggestionList();
        suggestionList = new ArrayList<>(all.subList(Math.min(bestUseCount, all.size()), all.size()));
    }

    /** The result card this card was made from; null for a card built empty. */
    public SearchCardInfo getSearchCardInfo() {
        return searchCardInfo;
    }

    /** RecyclerView view type of the row: its item type. */
    public int getViewType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getUtid() {
        return utid;
    }

    public void setUtid(String utid) {
        this.utid = utid;
    }

    public int getSrcid() {
        return srcid;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** Packages the "more" row lists. */
    public List<String> getPackageList() {
        return packageNames;
    }

    public void setPackageNames(List<String> packageNames) {
        this.packageNames = packageNames;
    }

    public List<Suggestion> getSuggestionList() {
        return suggestionList;
    }

    public void setSuggestionList(List<Suggestion> suggestionList) {
        this.suggestionList = suggestionList;
    }

    public int getMaxCloseSize() {
        return maxCloseSize;
    }

    public RecommendInfo getRecommendInfo() {
        return recommendInfo;
    }

    public void setRecommendInfo(RecommendInfo recommendInfo) {
        this.recommendInfo = recommendInfo;
    }

    public INativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(INativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /** The KA topic a topic card row shows; null for other rows. */
    public KaTopicBean getKaTopicBean() {
        return kaTopicBean;
    }
}
