/*
 * Builds the item view for one search suggestion. createCardItemView picks a builder from the
 * suggestion's runtime type, and each builder constructs a view, binds the user input, the
 * suggestion and the shared click listener, and returns it. The setters store the position, card
 * config, listener and tab info that several builders read, so they must be called before views
 * are built. Third-party and common cards share an access-ordered cache of at most 10 CardViews,
 * and quick cards share an instance map. clearCache and clearContentCache release these caches.
 */
package com.huawei.search.ui.cardviews;

import android.app.SearchableInfo;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.huawei.search.model.suggestion.ContactsSuggestionData;
import com.huawei.search.model.suggestion.GallerySuggestion;
import com.huawei.search.model.suggestion.InAppLocalBaseSuggestion;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.model.suggestion.UninstallSuggestionData;
import com.huawei.search.ui.hag.view.CardView;
import com.huawei.search.ui.hag.view.SearchAppAbilityItemView;
import com.huawei.search.ui.hag.view.SearchCommonCardItemView;
import com.huawei.search.ui.hag.view.SearchThirdCpCardItemView;
import com.huawei.search.ui.views.item.ContactItemView;
import com.huawei.search.ui.views.item.InAppLocalItemView;
import com.huawei.search.ui.views.item.InAppOnlineItemView;
import com.huawei.search.ui.views.item.QuickCardItemView;
import com.huawei.search.ui.views.item.SearchAppItemView;
import com.huawei.search.ui.views.item.SearchAppMarketItemBaseView;
import com.huawei.search.ui.views.item.SearchAppMarketItemHorizontalView;
import com.huawei.search.ui.views.item.SearchAppMarketItemView;
import com.huawei.search.ui.views.item.SearchBaseItemView;
import com.huawei.search.ui.views.item.SearchEmailItemView;
import com.huawei.search.ui.views.item.SearchGalleryItemView;
import com.huawei.search.ui.views.item.SearchInAppItemView;
import com.huawei.search.ui.views.item.SearchMoreOnLineItemView;
import com.huawei.search.ui.views.item.SearchMusicItemView;
import com.huawei.search.ui.views.item.SearchNewsItemView;
import com.huawei.search.ui.views.item.SearchReadingItemView;
import com.huawei.search.ui.views.item.SearchThemeItemView;
import com.huawei.search.ui.views.item.SearchTipsItemView;
import com.huawei.search.ui.views.item.SearchUninstallView;
import com.huawei.search.ui.views.item.SearchVideoItemView;
import com.huawei.search.ui.views.item.SearchVmallItemView;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.AbilityAppSuggestion;
import unnamed.AbilityHolder;
import unnamed.AlipayOnlineCard;
import unnamed.AppMarketSuggestion;
import unnamed.AppSuggestionItem;
import unnamed.BaseQuickCard;
import unnamed.CardTypeSuggestion;
import unnamed.CardTypeSuggestionB;
import unnamed.CollectionUtils2;
import unnamed.DownloadManager;
import unnamed.HagSuggestion;
import unnamed.HiSearchLog;
import unnamed.MoreOnlineSuggestion;
import unnamed.MusicSuggestion;
import unnamed.ReadingSuggestion;
import unnamed.ResultPresenter;
import unnamed.SearchableInfoUtil;
import unnamed.SuggestionClickListener;
import unnamed.SystemAppMapper;
import unnamed.ThemeSuggestion;
import unnamed.TipsSuggestion;
import unnamed.VideoSuggestion;
import unnamed.VmallSuggestion;

public class CardContentView {
    /**
     * Initial capacity of the card view cache, sized from the maximum of 10 cached views
     * and the 0.75 load factor so that the cache does not need to rehash.
     */
    public final int mCacheSize = (int) Math.ceil(10 / 0.75F) + 1;
    /**
     * Access order is true, so each get or put moves the key to the tail. With 15 as the requested
     * capacity, the map's table rounds up to 16 with a resize threshold of 12, and the 10-entry
     * limit keeps it under that threshold.
     */
    public final Map<String, CardView> mCardViewCache = new CardViewLruCache(mCacheSize, 0.75f, true);
    /**
     * Passed to every builder by createCardItemView, and read directly by the in-app local and
     * online builders.
     */
    public Context mContext;
    /**
     * Read only by the more-online builder, which hands it to the view's setPosition.
     */
    public int mPosition;
    /**
     * The three tab fields set by setTabInfo are applied only to the SearchAppItemView fallback in
     * createOtherItemView.
     */
    public int mTabIndex;
    public boolean mShowMore;
    public String mTabName;
    /**
     * Gives the whitelist flag for quick cards, which defaults to false when this is null, and is
     * passed to the more-online view. LocalMoreCardView reads it through getCardConfig before it
     * reports a click.
     */
    public ResultPresenter mCardConfig;
    /**
     * Passed to every bound view. It is null if setListener was never called.
     */
    public SuggestionClickListener mListener;
    /**
     * Shared with every QuickCardItemView through setup. clearCache walks its values to drop
     * download listeners, and clearContentCache empties it.
     */
    public final Map<String, BaseQuickCard> mInstanceCache = new HashMap<>(10);

    public CardContentView(Context context) {
        mContext = context;
    }

    /**
     * clearCache
     * If the initialized data is not empty, it should be cleaned up.
     * clean cache data.
     * 1、mCardViewCache.
     * 2、CardView fast view instances.
     * 3、download button listeners of the cached quick card instances.
     */
    public void clearCache() {
        HiSearchLog.logInfo("CardCV", "clearCache");
        mCardViewCache.clear();
        CardView.clearFastViewInstances();
        // Only the download listeners are removed here, and the map keeps its entries. Calling
        // clearContentCache first would empty the map, so this loop would find no instance ids and
        // leave those listeners registered.
        if (!CollectionUtils2.isEmpty(mInstanceCache)) {
            Collection<BaseQuickCard> cards = mInstanceCache.values();
            for (BaseQuickCard card : cards) {
                // HashMap allows null values, so null entries are skipped before getInstanceId is
                // called.
                if (card == null) {
                    continue;
                }
                DownloadManager.getInstance().removeButtonListenersByInstanceId(card.getInstanceId());
            }
        }
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public void setCardConfig(ResultPresenter cardConfig) {
        this.mCardConfig = cardConfig;
    }

    public void setListener(SuggestionClickListener listener) {
        this.mListener = listener;
    }

    public void setTabInfo(String tabName, boolean showMore, int tabIndex) {
        this.mTabName = tabName;
        this.mShowMore = showMore;
        this.mTabIndex = tabIndex;
    }

    /**
     * createCardItemView
     * Create a card display based on the type of data.
     *
     * @param userInput user input
     * @param data      the data to show view
     * @return View
     */
    public View createCardItemView(String userInput, Suggestion data) {
        // The first matching instanceof test wins, so a suggestion that is an instance of several
        // listed types gets the earliest branch. Null data matches no test and reaches
        // createOtherItemView, which logs and returns null.
        View view;
        if(data instanceof AbilityHolder) {
            view = create3rdCard(userInput, mContext, data);
        } else if (data instanceof AbilityAppSuggestion) {
            view = createCommonCard(userInput, mContext, data);
        } else if (data instanceof HagSuggestion) {
            view = createAbilityCard(userInput, mContext, data);
        } else if (data instanceof MoreOnlineSuggestion) {
            // The reusable builders are passed a null view here, so each call from this method
            // always constructs a new view.
            view = createMoreOnLineItemView(userInput, null, mContext, data);
        } else if (data instanceof UninstallSuggestionData) {
            view = createUninstallItemView(userInput, null, mContext, data);
        } else if(data instanceof MusicSuggestion) {
            view = createMusicItemView(userInput, null, mContext, data);
        } else if(data instanceof AppSuggestionItem) {
            view = createInAppItemView(userInput, null, mContext, data);
        } else if (data instanceof VideoSuggestion) {
            view = createVideoItemView(userInput, null, mContext, data);
        } else if (data instanceof ReadingSuggestion) {
            view = createReadingItemView(userInput, null, mContext, data);
        } else if (data instanceof AppMarketSuggestion) {
            view = createAppMarketItemView(userInput, null, mContext, data);
        } else if (data instanceof VmallSuggestion) {
            view = createVmallItemView(userInput, null, mContext, data);
        } else if (data instanceof ThemeSuggestion) {
            view = createThemeItemView(userInput, null, mContext, data);
        } else if(data instanceof TipsSuggestion) {
            view = createTipsItemView(userInput, null, mContext, data);
        } else if (data instanceof GallerySuggestion) {
            view = createGalleryItemView(userInput, null, mContext, data);
        } else if (data instanceof CardTypeSuggestionB) {
            // Both card-type suggestion classes go to the same quick card builder.
            view = createQuickCard1ItemView(userInput, mContext, data);
        } else if (data instanceof CardTypeSuggestion) {
            view = createQuickCard1ItemView(userInput, mContext, data);
        } else if (data instanceof InAppLocalBaseSuggestion) {
            // These two builders have no null check of their own, but from here they only receive
            // data that passed an instanceof test, so it is never null.
            view = createInAppLocalItemView(userInput, data);
        } else if (data instanceof AlipayOnlineCard) {
            view = createInAppOnlineItemView(userInput, data);
        } else {
            view = createOtherItemView(userInput, mContext, data);
        }
        return view;
    }

    /**
     * Builds the third-party card view and hands it the shared card view cache and the listener
     * through setupWithCache.
     */
    public final View create3rdCard(String userInput, Context context, Suggestion data) {
        HiSearchLog.logInfo("CardCV", "HAG 3rdCard");

        if (data == null) {
            HiSearchLog.logErrorMessage("CardCV", "create3rdCard null");
            return null;
        }
        // 三方卡片的展示控件
        SearchThirdCpCardItemView itemView = new SearchThirdCpCardItemView(context);
        // The same mCardViewCache instance is passed to every third-party and common card, so the
        // 10-entry limit applies across all of them together.
        itemView.setupWithCache(userInput, data, mCardViewCache, mListener);
        return itemView;
    }

    public final View createCommonCard(String userInput, Context context, Suggestion data) {
        HiSearchLog.logInfo("CardCV", "HAG　commonCard");

        if (data == null) {
            HiSearchLog.logErrorMessage("CardCV", "createCommonCard null");
            return null;
        }
        SearchCommonCardItemView itemView = new SearchCommonCardItemView(context);
        itemView.setupWithCache(userInput, data, mCardViewCache, mListener);
        return itemView;
    }

    /**
     * Unlike the two cards above, the ability card is bound without the card view cache.
     */
    public final View createAbilityCard(String userInput, Context context, Suggestion data) {
        HiSearchLog.logInfo("CardCV", " HAG　abilityCard");

        if (data == null) {
            HiSearchLog.logErrorMessage("CardCV", "createAbilityCard null");
            return null;
        }
        SearchAppAbilityItemView itemView = new SearchAppAbilityItemView(context);
        itemView.bind(userInput, data, mListener);
        return itemView;
    }

    /**
     * Builds the quick card view and hands it the shared instance map. The whitelist flag stays
     * false unless setCardConfig has supplied a config.
     */
    public final View createQuickCard1ItemView(String userInput, Context context, Suggestion data) {
        HiSearchLog.logInfo("CardCV", "createQuickCard1ItemView" + " quickCard　abilityCard");

        boolean whiteListed = false;
        if (data == null) {
            HiSearchLog.logErrorMessage("CardCV", "createQuickCard1ItemView suggestionData is null");
            return null;
        }
        QuickCardItemView view;

        if (mCardConfig != null) {
            whiteListed = mCardConfig.isWhiteListed();
        }

        view = new QuickCardItemView(context, whiteListed);
        view.setup(userInput, data, mInstanceCache, mListener);
        return view;
    }

    /**
     * Chooses among three views. If the suggestion's source has a non-empty source type, the view
     * comes from the category mapping. Otherwise a contact suggestion gets ContactItemView, and
     * anything else gets SearchAppItemView with the stored tab info.
     */
    public final View createOtherItemView(String userInput, Context context, Suggestion data) {
        if (data == null) {
            HiSearchLog.logErrorMessage("CardCV", "createOtherItemView null");
            return null;
        }

        SearchableInfo suggestionSource = data.getSuggestionSource();
        String dataSource = suggestionSource == null ? null : SearchableInfoUtil.getSourceType(suggestionSource);
        boolean needsSource = !TextUtils.isEmpty(dataSource);
        View view;
        // When a source type exists but maps to no known category, createSourceItemView returns
        // null and this method returns null. It does not fall through to the contact or app views.
        if (needsSource) {
            view = createSourceItemView(context, data);
            if (view != null) {
                SearchBaseItemView itemView;
                itemView = (SearchBaseItemView) view;
                SearchBaseItemView searchBaseItemView = itemView;
                searchBaseItemView.bind(userInput, data, mListener);
            }
            return view;
        }

        if (data instanceof ContactsSuggestionData) {
            ContactItemView contactView = new ContactItemView(context);
            // The contact view is bound with null as its third argument.
            contactView.bind(userInput, data, null, mListener);
            return contactView;
        }

        SearchAppItemView searchAppItemView = new SearchAppItemView(context);
        searchAppItemView.bind(userInput, data, mListener);
        // Tab info is applied after bind, so the values come from the most recent setTabInfo call.
        searchAppItemView.setCardInfo(mTabName, mShowMore, mTabIndex);
        return searchAppItemView;
    }

    /**
     * Resolves the source type string, maps it to a category with SystemAppMapper.getCategory and
     * returns the matching empty view. It returns null for null data, a missing source or an
     * unmapped category.
     */
    public final View createSourceItemView(Context context, Suggestion data) {
        SearchableInfo searchableInfo = data == null ? null : data.getSuggestionSource();
        if (searchableInfo == null) {
            return null;
        }
        final String realItemType = SearchableInfoUtil.getSourceType(searchableInfo);
        final int cardType = SystemAppMapper.getCategory(realItemType);

        HiSearchLog.logInfo("CardCV", "Type:" + realItemType + "," + cardType);
        return createItemViewByCategory(context, cardType);
    }

    /**
     * Creates the empty item view for a card category.
     *
     * @param context context
     * @param cardType card category
     * @return View, or null for an unknown category
     */
    public static View createItemViewByCategory(Context context, int cardType) {
        // Categories 1 and 2 share the video view. Any value not listed here returns null, and the
        // callers treat that as no view.
        switch (cardType) {
            //音视频
            case 1:
            case 2:
                return new SearchVideoItemView(context);
            case 7:
                return new SearchThemeItemView(context);
            case 8:
                return new SearchNewsItemView(context);
            case 9:
                return new SearchEmailItemView(context);
            case 10:
                return new SearchVmallItemView(context);
            default:
                break;
        }
        return null;
    }

    public final View createInAppLocalItemView(String userInput, Suggestion data) {
        InAppLocalItemView itemView = new InAppLocalItemView(mContext);
        itemView.bind(userInput, data, mListener);
        return itemView;
    }

    public final View createInAppOnlineItemView(String userInput, Suggestion data) {
        InAppOnlineItemView itemView = new InAppOnlineItemView(mContext);
        itemView.bind(userInput, data, mListener);
        return itemView;
    }

    /**
     * Reuses v only when it is already a SearchMoreOnLineItemView and replaces it otherwise, then
     * returns v, which is the view that was bound. It relies on setPosition and setCardConfig
     * having been called first.
     */
    public final View createMoreOnLineItemView(String userInput, View v, Context context, Suggestion data) {
        if (!(v instanceof SearchMoreOnLineItemView)) {
            v = new SearchMoreOnLineItemView(context);
        }
        SearchMoreOnLineItemView itemView = (SearchMoreOnLineItemView) v;
        itemView.setPosition(mPosition);
        itemView.bindData(userInput, data, mCardConfig, mListener);
        return v;
    }

    /**
     * Follows the same reuse-or-construct pattern as the more-online builder, with no extra state
     * applied.
     */
    public final View createUninstallItemView(String userInput, View v, Context context, Suggestion data) {
        if (!(v instanceof SearchUninstallView)) {
            v = new SearchUninstallView(context);
        }
        ((SearchUninstallView) v).bindData(userInput, data, mListener);
        return v;
    }

    public final View createMusicItemView(String userInput, View v, Context context, Suggestion data) {
        if (!(v instanceof SearchMusicItemView)) {
            v = new SearchMusicItemView(context);
        }
        SearchMusicItemView view = (SearchMusicItemView) v;
        view.bind(userInput, data, mListener);
        // Keep-style is set after bind on each call, whether the view is reused or new.
        view.setKeepStyle(true);
        return v;
    }

    /**
     * Follows the same reuse-or-construct pattern, binding through SearchInAppItemView.
     */
    public final View createInAppItemView(String userInput, View v, Context context, Suggestion data) {
        if (!(v instanceof SearchInAppItemView)) {
            v = new SearchInAppItemView(context);
        }
        ((SearchInAppItemView) v).bind(userInput, data, mListener);
        return v;
    }

    public final View createVideoItemView(String userInput, View v, Context context, Suggestion data) {
        if (!(v instanceof SearchVideoItemView)) {
            v = new SearchVideoItemView(context);
        }
        SearchVideoItemView view = (SearchVideoItemView) v;
        view.bind(userInput, data, mListener);
        // As with music, keep-style is applied after bind on each call.
        view.setKeepStyle(true);
        return v;
    }

    public final View createReadingItemView(String userInput, View v, Context context, Suggestion data) {
        if (!(v instanceof SearchReadingItemView)) {
            v = new SearchReadingItemView(context);
        }
        ((SearchReadingItemView) v).bind(userInput, data, mListener);
        return v;
    }

    /**
     * The data is cast to AppMarketSuggestion only when a new view is needed, and isHorizontal
     * picks the horizontal view or the regular one. Only the regular view gets setKeepStyle. A
     * reused view keeps whichever layout it already had, whatever isHorizontal now says.
     */
    public final View createAppMarketItemView(String userInput, View v, Context context, Suggestion data) {
        if (!(v instanceof SearchAppMarketItemBaseView)) {
            SearchAppMarketItemView itemView;
            boolean isHorizontal = ((AppMarketSuggestion) data).isHorizontal();
            if (isHorizontal) {
                v = new SearchAppMarketItemHorizontalView(context);
            } else {
                itemView = new SearchAppMarketItemView(context);
                v = itemView;
                itemView.setKeepStyle(true);
            }
        }
        ((SearchAppMarketItemBaseView) v).bind(userInput, data, mListener);
        return v;
    }

    /**
     * The vmall, theme, tips and gallery builders below all follow the same pattern: keep v if it
     * has the right type, otherwise construct one, then bind.
     */
    public final View createVmallItemView(String userInput, View v, Context context, Suggestion data) {
        if (!(v instanceof SearchVmallItemView)) {
            v = new SearchVmallItemView(context);
        }
        ((SearchVmallItemView) v).bind(userInput, data, mListener);
        return v;
    }

    public final View createThemeItemView(String userInput, View v, Context context, Suggestion data) {
        if (!(v instanceof SearchThemeItemView)) {
            v = new SearchThemeItemView(context);
        }
        ((SearchThemeItemView) v).bind(userInput, data, mListener);
        return v;
    }

    public final View createTipsItemView(String userInput, View v, Context context, Suggestion data) {
        if(!(v instanceof SearchTipsItemView)) {
            v = new SearchTipsItemView(context);
        }
        ((SearchTipsItemView) v).bind(userInput, data, mListener);
        return v;
    }

    public final View createGalleryItemView(String userInput, View v, Context context, Suggestion data) {
        if (!(v instanceof SearchGalleryItemView)) {
            v = new SearchGalleryItemView(context);
        }
        ((SearchGalleryItemView) v).bind(userInput, data, mListener);
        return v;
    }

    public ResultPresenter getCardConfig() {
        return mCardConfig;
    }

    /**
     * LruCache in HashMap
     * LRU(Least Recently Used) is based on historical data to determine which data will be deleted.
     * Algorithm idea: the most need is recently used, long time is not used.
     * Implementation idea,
     * add a data will immediately to the cache header,
     * delete element index when the insert method will only delete data from the cache tail.
     *
     */
    public static class CardViewLruCache extends LinkedHashMap<String, CardView> {
        public static final long serialVersionUID = -4802040196697743081L;

        public CardViewLruCache(int initialCapacity, float loadFactor, boolean accessOrder) {
            super(initialCapacity, loadFactor, accessOrder);
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<String, CardView> eldest) {
            return size() > 10;
        }

    }

    /**
     * Empties the quick card instance map without touching download listeners, so call clearCache
     * first for those listeners to be removed.
     */
    public void clearContentCache() {
        mInstanceCache.clear();
    }
}
