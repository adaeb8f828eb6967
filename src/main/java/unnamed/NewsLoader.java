/*
 * Loads recommended news cards and merges them with native ads into one list laid out by a list of
 * detail styles. getNewsRecommendList collects the ad ids in the styles, creates an AdComposer,
 * and starts the card request. It then either requests ads, whose results RecommendAdListener puts
 * into a shared map, or hands the composer an empty map at once. The composer needs both the card
 * list from onSuccess and a map from setAdMap. Whichever arrives second produces the merged list
 * for the callback. When the card request ends in success or failure, the loader clears all of its
 * subscriptions.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.model.server.NewsRequestV3Data;
import com.huawei.search.net.HttpHelper;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.news.model.NewsDetailStyle;
import com.huawei.search.shortvideo.model.ChannelConstant;
import com.huawei.search.shortvideo.model.HiAdBase;
import com.huawei.search.shortvideo.model.HiAdModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class NewsLoader {
    public AdRequester2 adRequester;
    /**
     * Created on the first addDisposable call and holds the card request subscriptions so
     * unsubscribe can dispose them.
     */
    public CompositeDisposable compositeDisposable;
    /**
     * Read at compose time and copied onto each composed item.
     */
    public String cpStyle;

    public interface ComposeCallback{
        void onSuccess(Object result);

        void onFailure();
    }

    /**
     * Fills the map it was given with the parsed ads and passes that same map to the composer, so
     * the composer sees ads only through this listener.
     */
    public static class RecommendAdListener implements AdLoadListener{
        public Map<String, HiAdModel> adMap;
        public NewsLoadManager.LoadState callback;
        public NewsLoader.AdComposer composer;

        public RecommendAdListener(Map<String, HiAdModel> map, NewsLoader.AdComposer adComposer, NewsLoadManager.LoadState loadState){
            adMap = map;
            composer = adComposer;
            callback = loadState;
        }

        @Override
        public void onError(int code, String message) {
            SearchLog.logErrorMessage("NewsLoader", "load recommend ad failed");
            if (composer != null) {
                composer.setAdMap(adMap);
            }
        }

        @Override
        public void onAdsLoaded(Map<String, List<INativeAd>> map, List<String> list) {
            // If either the ad map or the request id list is empty, the composer gets the map
            // unchanged and the load state is not marked refreshed.
            if (CollectionUtils2.isEmpty(map) || CollectionUtils2.isEmpty2(list)) {
                SearchLog.logErrorMessage("NewsLoader", "onAdsLoaded map or reqIds is null");
                if (composer != null) {
                    composer.setAdMap(adMap);
                    return;
                }
                return;
            }

            // Only ids that parse to a model are stored. A missing or unsupported ad is logged,
            // and its slot is later skipped in composeAd.
            for (String adId : list) {
                HiAdModel adModel = NewsLoader.getAdModel(map, adId);
                if (adModel == null) {
                    StringBuilder message = new StringBuilder();
                    message.append("reqId : ");
                    message.append(adId);
                    message.append(" , hiAdModel is null");
                    SearchLog.logErrorMessage("NewsLoader", message.toString());
                } else {
                    adMap.put(adId, adModel);
                }
            }

            if (composer != null) {
                composer.setAdMap(adMap);
            }
            // The load state is marked refreshed only after every ad has been handled and the
            // composer has been handed the map.
            if (callback != null) {
                callback.markDataRefreshed();
            }

        }
    }

    /**
     * All access to the two inputs, newsModelList and adMap, goes through methods synchronized on
     * this composer, so card and ad results arriving at different times cannot compose at once.
     */
    public class AdComposer implements ComposeCallback{
        public List<NewsDetailStyle> styles;
        public ComposeCallback listener;
        /**
         * Written and read only under this composer's lock, like adMap.
         */
        public volatile List<NewsModel> newsModelList;
        public List<NewsModel> composedList;
        /**
         * Null means the ad result has not arrived yet. An empty map means it arrived with no
         * usable ads, which composeAd handles as a separate case.
         */
        public volatile Map<String, HiAdModel> adMap;
        public boolean recommendEnabled;

        public AdComposer(List<NewsDetailStyle> list, ComposeCallback callback, boolean enabled){
            styles = list;
            listener = callback;
            composedList = new ArrayList<>(16);
            recommendEnabled = enabled;
        }

        @Override
        public void onSuccess(Object object) {
            synchronized (this) {
                newsModelList = NewsListUtil.castList(object, NewsModel.class);
                // If the ad map is still null, composeAd adds nothing, so the callback below
                // receives an empty list. It gets the full list later when setAdMap runs.
                composeAd();
                if (listener != null) {
                    listener.onSuccess(composedList);
                }
            }
            // Clears every subscription the loader holds, not only the request that just finished.
            NewsLoader.unsubscribeFrom2(NewsLoader.this);
        }

        /**
         * Stores the ad result and, once cards are present, rebuilds the merged list from scratch
         * and reports it. Before the cards arrive it only stores the map, and onSuccess composes
         * later.
         */
        public final synchronized void setAdMap(Map<String, HiAdModel> map) {
            adMap = map;
            if (DeviceUtil5.isEmpty(newsModelList)) {
                SearchLog.logErrorMessage("NewsLoader", "setComposeAdItem mNewsModelList is empty");
                return;
            }
            // Clearing first stops items from an earlier compose being listed twice.
            composedList.clear();
            composeAd();
            if (listener != null) {
                listener.onSuccess(composedList);
            }
        }

        // Merges news items and loaded ads in the order given by the detail styles.
        public final synchronized void composeAd() {
            // A null map means the ad answer is pending, so nothing is composed until setAdMap
            // supplies one.
            if (adMap == null) {
                SearchLog.logErrorMessage("NewsLoader", "composeAd recommend ad not back ");
                return;
            } else if (DeviceUtil5.isEmpty(newsModelList)) {
                SearchLog.logErrorMessage("NewsLoader", "composeAd mNewsModelList is empty");
                return;
            } else if (DeviceUtil5.isEmpty(styles)) {
                SearchLog.logErrorMessage("NewsLoader", "composeAd mNewsDetailStyleList is empty");
                // With no styles there are no slots to fill, so all news items are added in their
                // original order and no ads are used.
                composedList.addAll(newsModelList);
                return;
            } else {
                // Each style is one slot, filled in order. For styles [news, ad "a1", news], cards
                // [n1, n2, n3] and ads {a1}, the result is [n1, ad, n2], and n3 stays unused in
                // newsModelList.
                for (NewsDetailStyle newsDetailStyle : styles) {
                    NewsModel newsModel;
                    if (NewsListUtil.isEmptyText(newsDetailStyle.getAdId())) {
                        if (newsModelList.isEmpty()) {
                            continue;
                        } else {
                            // Taking from the front uses up the card list, so each card fills at
                            // most one slot.
                            newsModel = newsModelList.remove(0);
                            if (newsModel == null) {
                                continue;
                            }

                            newsModel.setCpStyle(NewsLoader.getCpStyle(NewsLoader.this));
                            composedList.add(newsModel);
                        }
                    } else if (DeviceUtil5.isEmpty(adMap)) {
                        SearchLog.logErrorMessage("NewsLoader", "composeAd recommend ad back but is empty");
                    } else if (!recommendEnabled || !adMap.containsKey(newsDetailStyle.getAdId())) {
                        SearchLog.info("NewsLoader", "adId:" + newsDetailStyle.getAdId() + " failed" + " to load", new Object[0]);
                    } else {
                        // The HiAdModel from the map is added to the list like a news item.
                        newsModel = adMap.get(newsDetailStyle.getAdId());
                        if (newsModel == null) {
                            continue;
                        }

                        newsModel.setCpStyle(NewsLoader.getCpStyle(NewsLoader.this));
                        composedList.add(newsModel);
                    }

                }
                return;
            }
        }

        @Override
        public void onFailure() {
            // Only the callback's failure path runs. The composer keeps no partial list.
            if (listener != null) {
                listener.onFailure();
            }
            NewsLoader.unsubscribeFrom2(NewsLoader.this);
        }
    }

    public NewsLoader() {
        adRequester = new AdRequester2();
    }

    public void setCpStyle(String cpStyle) {
        this.cpStyle = cpStyle;
    }

    /**
     * The style list must not be null, though null entries in it are skipped. The card request
     * starts before the ad request.
     */
    public void getNewsRecommendList(List<NewsDetailStyle> list, String newsId, String cpId, boolean isFromDetail, ComposeCallback callback, NewsLoadManager.LoadState loadState) {
        SearchLog.info("NewsLoader", "getNewsRecommendList cpId: " + cpId + ", newsId: " + newsId, new Object[0]);
        HashMap<String, HiAdModel> adMap = new HashMap<>();
        List<String> adIds = new ArrayList<>(16);
        for (NewsDetailStyle newsDetailStyle : list) {
            if (newsDetailStyle != null) {
                String adId = newsDetailStyle.getAdId();
                if (!NewsListUtil.isEmptyText(adId)) {
                    adIds.add(adId);
                }
            }
        }

        // Read once and stored in the composer, so a later change in privacy consent does not
        // affect this load.
        boolean isRecommendEnabled = isRecommendEnabled();
        AdComposer adComposer = new AdComposer(list, callback, isRecommendEnabled);
        requestNewsCards(newsId, cpId, adComposer);
        // Ads are requested only when recommendation is allowed, the call is not from a detail
        // page, some style has an ad id, and a requester exists. Otherwise the empty map goes to
        // the composer at once, so the cards alone can be composed.
        if (isRecommendEnabled && !isFromDetail && !adIds.isEmpty() && adRequester != null) {
            adRequester.requestAds(adIds, createAdListener(adMap, adComposer, loadState));
        } else if (loadState != null) {
            // The load state is marked refreshed before the composer gets the map.
            loadState.markDataRefreshed();
            adComposer.setAdMap(adMap);
        } else {
            adComposer.setAdMap(adMap);
        }
    }

    public final boolean isRecommendEnabled() {
        if (Utilities.isOverseas()) {
            SearchLog.info("NewsLoader", "oversea rom version，not recommend ad", new Object[0]);
            return false;
        } else if (DeviceUtil5.isPrivacyAgreed()) {
            return true;
        } else {
            SearchLog.info("NewsLoader", "disagree user privacy agreement，not recommend ad", new Object[0]);
            return false;
        }
    }

    /**
     * Asks for cards in the default template with a related refresh count of "1". A related card
     * is attached only when both newsId and cpId are non-empty.
     */
    public final void requestNewsCards(String newsId, String cpId, AdComposer adComposer) {
        NewsRequestV3Data.Style newStyle = NewsRequestV3Data.newStyle().addStyle(ChannelConstant.ITEM_TYPE_DEFAULT_TEMPLATE).setRelateRecRefreshCount("1");
        NewsRequestV3Data.RelateCard relateCard = null;
        if (!TextUtils.isEmpty(newsId) && !TextUtils.isEmpty(cpId)) {
            relateCard = new NewsRequestV3Data.RelateCard(newsId, cpId);
        }
        // The flow id comes from shared preferences, with a built-in fallback. The subscription is
        // kept so that unsubscribe can cancel it.
        addDisposable(HttpHelper.queryCardListV3(SharedPrefsUtil.getString("newsStyleConfig", "sp_news_flow_id_key", "1815"), newStyle, relateCard).compose(RxUtil.ioToMain()).subscribe(adComposer::onSuccess, throwable -> adComposer.onFailure()));
    }

    public static HiAdModel getAdModel(Map<String, List<INativeAd>> map, String adId) {
        return parseHiAdModel(map, adId);
    }

    public final AdLoadListener createAdListener(Map<String, HiAdModel> map, AdComposer adComposer, NewsLoadManager.LoadState loadState) {
        return new RecommendAdListener(map, adComposer, loadState);
    }

    public final void addDisposable(Disposable disposable) {
        // The container is created lazily, and a null disposable is ignored.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        if (disposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Returns null when there is no ad for the id, the first ad is null, or its creative type has
     * no template mapping. Only the first ad in each id's list is used.
     */
    public static HiAdModel parseHiAdModel(Map<String, List<INativeAd>> map, String adId) {
        if (DeviceUtil5.isEmpty(map)) {
            SearchLog.logErrorMessage("NewsLoader", "parseHiAdModel map is null");
            return null;
        }
        List<INativeAd> list = map.get(adId);
        if (DeviceUtil5.isEmpty(list)) {
            SearchLog.logErrorMessage("NewsLoader", "parseHiAdModel nativeAdList is null");
            return null;
        }
        INativeAd iNativeAd = list.get(0);
        if (iNativeAd == null) {
            SearchLog.logErrorMessage("NewsLoader", "parseHiAdModel nativeAd is null");
            return null;
        }
        // The request report is sent before the template check, so an ad whose creative type is
        // unsupported is still counted.
        ReporterManager.getInstance().reportAdRequest("NewsTab-资讯频道", 1, adId, "pps", 0);
        int templateType = HiAdBase.getTemplateMapping().getOrDefault(iNativeAd.getCreativeType(), 0);
        // A template of 0 is the mapping's default, and the ad is then dropped.
        if (templateType == 0) {
            return null;
        }
        HiAdModel hiAdModel = new HiAdModel();
        hiAdModel.setAdId(adId);
        hiAdModel.setType(templateType);
        hiAdModel.setTemplate(templateType);
        hiAdModel.setNativeAd(iNativeAd);
        hiAdModel.setAdPosition(true);
        fillPicture(iNativeAd, hiAdModel);
        return hiAdModel;
    }

    public static void fillPicture(INativeAd iNativeAd, HiAdModel hiAdModel) {
        // The first image's URL becomes the picture only when the list is non-empty and that image
        // is not null.
        if (!CollectionUtils2.isEmpty2(iNativeAd.getImageInfos()) && iNativeAd.getImageInfos().get(0) != null) {
            hiAdModel.setPic1(iNativeAd.getImageInfos().get(0).getUrl());
        }
    }

    public static String getCpStyle(NewsLoader newsLoader) {
        return newsLoader.cpStyle;
    }

    public static void unsubscribeFrom2(NewsLoader newsLoader) {
        newsLoader.unsubscribe();
    }

    public final void unsubscribe() {
        if (compositeDisposable != null) {
            try {
                // clear disposes every held subscription but keeps the container usable for later
                // requests.
                compositeDisposable.clear();
            } catch (CompositeException e) {
                SearchLog.logErrorMessage("NewsLoader", "unSubscribe CompositeException");
            }
        }
    }
}
