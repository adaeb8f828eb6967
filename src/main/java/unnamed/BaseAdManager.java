package unnamed;

import android.text.TextUtils;

import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.HiAdBase;
import com.huawei.search.shortvideo.model.HiAdModel;
import com.huawei.search.shortvideo.model.NewsStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Ads placed by style templates: each template names an ad slot and the 1-based list order the ad
 * takes. Subclasses load the templates and decide how an ad enters the list.
 */
public abstract class BaseAdManager extends HiAdBase {
    public final String mAdType;
    public List<NewsStyle> mAdTems;

    /** First 1-based order not covered by the last merged list; templates from it on are delayed. */
    private int delayAdStartPos;

    public BaseAdManager(String adType) {
        this.mAdType = adType;
    }

    public abstract void refreshTemplete();

    public abstract void insertAdToList(int index, List<NewsModel> list, HiAdModel model);

    /** Whether the template's slot is requested. */
    public boolean isAddAdid(NewsStyle adStyle) {
        return !TextUtils.isEmpty(adStyle.getStyleAdid());
    }

    /** The distinct slot ids of the templates that are requested. */
    public List<String> getAdIdsFromTem(List<NewsStyle> tems) {
        List<String> ids = new ArrayList<>();
        if (tems != null) {
            for (NewsStyle style : tems) {
                if (isAddAdid(style) && !ids.contains(style.getStyleAdid())) {
                    ids.add(style.getStyleAdid());
                }
            }
        }
        return ids;
    }

    @Override
    public List<String> setLocalAdIds() {
        return getAdIdsFromTem(mAdTems);
    }

    /** Takes the first ad of the slot out of ads, so one ad fills one place only. */
    public Optional<HiAdModel> getAdModel(List<HiAdModel> ads, String adId) {
        for (HiAdModel ad : ads) {
            if (ad != null && TextUtils.equals(ad.getAdId(), adId)) {
                ads.remove(ad);
                return Optional.of(ad);
            }
        }
        return Optional.empty();
    }

    public int getDelayAdStartPos() {
        return delayAdStartPos;
    }

    /** Puts the ads, waiting at most waitTime ms for them, at the template orders inside videos. */
    public void mergeAds(List<NewsModel> videos, long waitTime) {
        if (videos == null) {
            return;
        }
        delayAdStartPos = videos.size() + 1;
        if (mAdTems == null || mAdTems.isEmpty()) {
            return;
        }
        List<HiAdModel> ads = getAdList(waitTime);
        if (ads == null || ads.isEmpty()) {
            return;
        }
        for (NewsStyle style : mAdTems) {
            int index = style.getOrder() - 1;
            if (index < 0 || index >= videos.size()) {
                continue;
            }
            Optional<HiAdModel> ad = getAdModel(ads, style.getStyleAdid());
            if (ad.isPresent()) {
                insertAdToList(index, videos, ad.get());
            }
        }
    }
}
