/*
 * Builds analytics report items for the suggestion list of a search page and sends them through
 * ReportNewManager. reportSuggExpose walks the fragment's visible children and maps each item's
 * view type to a ReportCardItem. It uses the static builders and buildAdItem, fills blanks with
 * fillDefaults, and reports the list once. reportSuggClick does the same for one clicked view,
 * found by its position tag, and adds click extras such as aid and url. reportAgExpose starts or
 * ends exposure tracking for SuggAppMarketAgItemView and SuggAppAgItemView children. All page data
 * is read from the shared searchContext on each call.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import com.google.gson.JsonObject;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.model.suggestion.AppSuggestionData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.main.home.bean.SearchParams;
import com.huawei.search.ui.main.home.sugg.view.SuggAppAgItemView;
import com.huawei.search.ui.main.home.sugg.view.SuggAppMarketAgItemView;
import com.huawei.search.ui.main.home.sugg.view.SuggCusCardView;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SuggPolyReporter {
    /**
     * Supplies the card list, search session, page level, page offset, channel utids, slot ids and
     * per-channel positions; every report method reads it fresh instead of caching values.
     */
    public SearchPageContext searchContext;

    public SuggPolyReporter(SearchPageContext searchContext) {
        this.searchContext = searchContext;
    }

    /**
     * Item reported when there is nothing to expose; srcId and utid carry the literal text "null",
     * the same placeholder that fillDefaults uses for missing fields.
     */
    public static ReportCardItem noResultItem(int position) {
        ReportCardItem builder = ReportCardItem.create(SearchCardType.SUGG_NO_RESULT);
        builder.setPosition(position);
        builder.setSource("native");
        builder.setTitle("no_result");
        builder.setType("0");
        builder.setSrcId("null");
        builder.setUtid("null");
        return builder;
    }

    /**
     * Unlike buildSuggestionItem this also copies the card title; the type is left unset, so
     * callers set it afterwards.
     */
    public static ReportCardItem suggestionItem(SuggCard card, int position) {
        ReportCardItem item = ReportCardItem.create(SearchCardType.SEARCH_SUGGESTION);
        item.setPosition(position);
        item.setSource("native");
        item.setTitle(card.getTitle());
        item.setSrcId(String.valueOf(card.getSrcid()));
        item.setUtid(card.getUtid());
        return item;
    }

    /**
     * isLocal selects SEARCH_RESULT instead of SEARCH_SUGGESTION; no position is set, so callers
     * set a rank or leave it unset.
     */
    public static ReportCardItem searchItem(SuggCard card, boolean isLocal) {
        ReportCardItem item = ReportCardItem.create(isLocal ? SearchCardType.SEARCH_RESULT : SearchCardType.SEARCH_SUGGESTION);
        item.setTitle(card.getTitle());
        item.setSrcId(String.valueOf(card.getSrcid()));
        item.setUtid(card.getUtid());
        item.setSource("native");
        return item;
    }

    /**
     * The chained call returns whatever the last setter returns, so it relies on each setter
     * returning the same item; no title is set here, which buildAdItem fills in for installed
     * apps.
     */
    public static ReportCardItem buildSuggestionItem(SuggCard card, int position) {
        return ReportCardItem.create(SearchCardType.SEARCH_SUGGESTION)
                .setPosition(position)
                .setSource("native")
                .setUtid(card.getUtid())
                .setSrcId(String.valueOf(card.getSrcid()));
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so each missing field becomes "null",
     * and a missing slot becomes {"ad":"0","slotid":"null"}; the same item is changed in place and
     * returned.
     */
    public final ReportCardItem fillDefaults(ReportCardItem b) {
        if (TextUtils.isEmpty(b.getSlot())) {
            b.setSlot(buildSlotJson("ad", "0", "slotid", "null").toString());
        }
        if (TextUtils.isEmpty(b.getPackageName())) {
            b.setPackageName("null");
        }
        if (TextUtils.isEmpty(b.getSource())) {
            b.setSource("null");
        }
        if (TextUtils.isEmpty(b.getCategory())) {
            b.setCategory("null");
        }
        if (TextUtils.isEmpty(b.getTag())) {
            b.setTag("null");
        }
        return b;
    }

    /**
     * The query passed in replaces the one copied from the fragment's search params, even when it
     * is null.
     */
    public final ReportBuilder2 buildSearchEvent(SearchSessionInfo session, String queryOverride, InstantSearchFragment fragment) {
        ReportBuilder2 builder = buildSearchEventBase(session, fragment);
        builder.setQuery(queryOverride);
        return builder;
    }

    /**
     * Page level 0 reports as the instant page; any other value reports as the second-search
     * page.
     */
    public final ReportBuilder2 buildSearchEventBase(SearchSessionInfo session,
                                                     InstantSearchFragment fragment) {
        // Example: page level 0 gives INSTANT_SEARCH_SUGG, and level 1 or 2 gives
        // PAGE_SECOND_SEARCH_SUGG.
        PageType pageType;
        if (this.searchContext.getPageLevel() == 0) {
            pageType = PageType.INSTANT_SEARCH_SUGG;
        } else {
            pageType = PageType.PAGE_SECOND_SEARCH_SUGG;
        }

        // Without a fragment or its search params, the builder carries only the page type, with no
        // query, session id or source.
        if (fragment != null && fragment.getSearchParams() != null) {
            SearchParams params = fragment.getSearchParams();
            PageType source = fragment.getSearchSource();
            ReportBuilder2 builder = ReportBuilder2.create(pageType);
            String fromPage;
            // The source type is preferred; the session id is used as the from-page value only
            // when the fragment has no search source, so session must be non-null in that case.
            if (source != null) {
                fromPage = String.valueOf(source.getType());
            } else {
                fromPage = session.getSessionId();
            }

            builder.setFromPage(fromPage);
            builder.setClickLabel(params.getChannelKey());
            // Request info is always SHOW here, for click reports as well as exposure reports.
            builder.setRequestInfo(ActionKind.SHOW);
            builder.setQuery(params.getQuery());
            builder.setSessionId(params.getResultSearchId());
            builder.setQueryScene(params.getQuerySource());
            return builder;
        }

        return ReportBuilder2.create(pageType);
    }

    /**
     * Maps view types to channels: 100 to 102 use "app", 103 to 105 "onlineApp", 106 "contacts"
     * and 107 "sugg"; every other type, including 109, gives -1. Example: viewType 104 at position
     * 7 returns getChannelIdOf("onlineApp", 7).
     */
    public final int resolveChannelId(int viewType,
                                      int position) {
        SearchPageContext context;
        String channel;
        if (viewType != 100 && viewType != 101 && viewType != 102) {
            if (viewType != 103 && viewType != 104 && viewType != 105) {
                if (viewType == 106) {
                    context = this.searchContext;
                    channel = "contacts";
                    return context.getChannelIdOf(channel, position);
                }

                if (viewType == 107) {
                    context = this.searchContext;
                    channel = "sugg";
                    return context.getChannelIdOf(channel, position);
                }

                return -1;
            }

            context = this.searchContext;
            channel = "onlineApp";
            return context.getChannelIdOf(channel, position);
        }

        context = this.searchContext;
        channel = "app";
        return context.getChannelIdOf(channel, position);
    }

    // Reads the position tag from the enclosing custom card, or from the view itself when there is none.
    public final int findCardPosition(View view) {
        SuggCusCardView cardView = null;
        boolean isCusCard = false;
        ViewParent parent = view.getParent();
        // Walks up the ancestors and stops at the nearest SuggCusCardView, so a view nested inside
        // a custom card reports the card's position rather than its own.
        while (parent != null) {
            if (parent instanceof SuggCusCardView) {
                cardView = (SuggCusCardView) parent;
                isCusCard = true;
                break;
            } else {
                parent = parent.getParent();
            }
        }
        View target = isCusCard ? cardView : view;
        if (target == null) {
            return -1;
        } else {
            // The tag must hold an Integer, or the cast fails; a missing tag gives -1, which
            // reportSuggClick treats as an invalid position.
            Object posTag = target.getTag(2131363738);
            if (posTag != null) {
                return (Integer) posTag;
            } else {
                return -1;
            }
        }
    }


    /**
     * Example: buildSlotJson("ad", "1", "slotid", id) produces {"ad":"1","slotid":id}; callers
     * store its toString() form as the slot.
     */
    public final JsonObject buildSlotJson(String name, String data, String slotName, String slotid) {
        JsonObject slot = new JsonObject();
        slot.addProperty(name, data);
        slot.addProperty(slotName, slotid);
        return slot;
    }

    /**
     * adKind 0 is an installed app on the "app" channel, with a fixed title and package
     * "installed_app"; any other adKind is an online app on "onlineApp" that keeps the card title.
     * Both get type "1".
     */
    public final ReportCardItem buildAdItem(int adKind, int adType, int position, SuggCard card) {
        ReportCardItem item = null;
        if (adKind == 0) {
            item = buildSuggestionItem(card, position);
            item.setUtid(this.searchContext.getChannelUtid("app"));
            item.setType("1");
            item.setTitle("已安装应用");
            item.setPackageName("installed_app");
        } else {
            item = suggestionItem(card, position);
            item.setUtid(this.searchContext.getChannelUtid("onlineApp"));
            item.setType("1");
        }
        // adType 1 adds category "agd" and the ad slot id, and adType 2 adds "pps" and the pps
        // slot id; any other adType leaves category and slot empty for fillDefaults. Example: view
        // type 104 calls (1, 1) and takes package and title from RecommendInfo.
        if (adType == 1) {
            item.setCategory("agd");
            item.setSlot(this.buildSlotJson("ad", "1", "slotid", this.searchContext.getAdSlotId()).toString());
            RecommendInfo info = card.getRecommendInfo();
            // The slot and category are already set when this returns early, so an item without
            // recommend info still reports as an ad; only package and title stay unset.
            if (info == null) {
                return item;
            }
            if (adKind == 1) {
                item.setPackageName(info.getPackageName());
                item.setTitle(info.getName());
            }
        } else if (adType == 2) {
            item.setCategory("pps");
            item.setSlot(this.buildSlotJson("ad", "1", "slotid", this.searchContext.getPpsSlotId()).toString());
            INativeAd nativeAd = card.getNativeAd();
            if (nativeAd == null) {
                return item;
            }
            // Installed-app items keep their fixed title and package even when the native ad has
            // its own.
            if (adKind == 1) {
                AppInfo appInfo = nativeAd.getAppInfo();
                if (appInfo != null) {
                    item.setPackageName(appInfo.getPackageName());
                }
                item.setTitle(nativeAd.getTitle());
            }
        }
        return item;

    }

    public final void putUrl(View view, LinkedHashMap<String, String> result, SuggCard card) {
        // Items without a String tag under this key get no url entry; reportSuggClick then writes
        // "null" instead.
        Object showImagesObj = view.getTag(2131361942);
        if (!(showImagesObj instanceof String)) {
            return;
        }
        List<Suggestion> suggestions = card.getSuggestionList();
        if (CollectionUtils2.isEmpty2(suggestions)) {
            return;
        }
        // Only the first suggestion is checked, and it must be AppSuggestionData to have page
        // URLs.
        Suggestion sug = suggestions.get(0);
        if (!(sug instanceof AppSuggestionData)) {
            return;
        }
        AppSuggestionData appSug = (AppSuggestionData) sug;
        String showImages = (String) showImagesObj;
        int flag = -1;
        int i;
        // Works like a string switch: 48 and 49 are the hash codes of "0" and "1", and equals
        // guards against other strings that share a hash. "0" picks the detail page URL, "1" the
        // home page URL, and anything else keeps "null".
        switch (showImages.hashCode()) {
            case 48:
                i = flag;
                if (showImages.equals("0")) {
                    i = 0;
                }
                break;
            case 49:
                i = flag;
                if (showImages.equals("1")) {
                    i = 1;
                }
                break;
            default:
                i = flag;
        }
        int showImagesValue = i;
        String url = "null";
        if (showImagesValue != 0) {
            if (showImagesValue == 1) {
                url = appSug.getHomePageUrl();
            }
        } else {
            url = appSug.getDetailPageUrl();
        }
        result.put("url", url);
    }


    public void reportSuggExpose(InstantSearchFragment fragment) {
        List<ReportCardItem> earnings = new ArrayList<>();
        SearchSessionInfo activeSession = this.searchContext.getSearchSession();
        List<SuggCard> cardsInPageOrder = this.searchContext.getSuggCardList();
        // An empty or missing page still sends one no-result item at position 0 rather than
        // nothing; a null fragment makes buildSearchEventBase return a bare page type.
        if (fragment == null || CollectionUtils2.isEmpty2(cardsInPageOrder)) {
            HiSearchLog.logErrorMessage("InstantSearchPolyReport",
                    "reportSuggExpose mView == null return");
            ReportCardItem noResult = noResultItem(0);
            fillDefaults(noResult);
            earnings.add(noResult);
            ReportNewManager.getInstance().reportCardList(this.buildSearchEventBase(activeSession, fragment), earnings, false);
            return;
        }
        int visibleChildCount = fragment.getVisibleChildCount();
        int firstVisibleIndexInPage = fragment.getFirstVisiblePosition();
        int columnCount = fragment.getColumnCount();
        // Caps the adapter index at the number of cards or at first visible plus visible count.
        // Example: first 3, visible 5 and 10 cards give a limit of 8.
        int iterationLimit = Math.min(cardsInPageOrder.size(), visibleChildCount + firstVisibleIndexInPage);
        // Separate counters keep positions consecutive within each channel among the items
        // actually exposed, so a skipped child does not leave a gap.
        int localPositionCounter = 0;
        int onlineAppPositionCounter = 0;
        boolean contactExposedOnce = false;
        int suggPositionCounter = 0;
        for (int i = 0; i < iterationLimit; i++) {
            View childView = fragment.getChildViewAt(i);
            if (childView == null) {
                continue;
            }
            // Children less than half shown are skipped before any counter is advanced.
            if (!UiUtil.isSufficientlyShown(childView, 0.5f, columnCount)) {
                HiSearchLog.logInfo("InstantSearchPolyReport",
                        "reportSuggExpose8090, id is not show " + i);
                continue;
            }
            // Child i maps to adapter index i plus the first visible position. Example: with first
            // 3 and limit 8, child 4 maps to index 7 and child 5 maps to 8, which ends the loop.
            int indexInAdapter = i + firstVisibleIndexInPage;
            if (indexInAdapter >= iterationLimit) {
                break;
            }
            int moduleType = fragment.getSuggItemType(indexInAdapter);
            SuggCard card = cardsInPageOrder.get(indexInAdapter);
            if (card == null) {
                continue;
            }
            ReportCardItem reportItem = null;
            switch (moduleType) {
                case 100:
                    reportItem = this.buildAdItem(0, 0, localPositionCounter++, card);
                    break;
                case 101:
                    reportItem = this.buildAdItem(0, 1, localPositionCounter++, card);
                    break;
                case 102:
                    reportItem = this.buildAdItem(0, 2, localPositionCounter++, card);
                    break;
                case 103:
                    reportItem = this.buildAdItem(1, 0, onlineAppPositionCounter++, card);
                    break;
                case 104:
                    reportItem = this.buildAdItem(1, 1, onlineAppPositionCounter++, card);
                    break;
                case 105:
                    reportItem = this.buildAdItem(1, 2, onlineAppPositionCounter++, card);
                    break;
                case 106:
                    // Only the first contacts item in one pass is reported; this continue, like
                    // the others inside the switch, moves on to the next child.
                    if (contactExposedOnce) {
                        continue;
                    }
                    reportItem = SuggPolyReporter.searchItem(card, false);
                    reportItem.setUtid(this.searchContext.getChannelUtid("contacts"));
                    reportItem.setTitle("简版联系人");
                    reportItem.setType("0");
                    contactExposedOnce = true;
                    break;
                case 107:
                    List<Suggestion> suggestionData = card.getSuggestionList();
                    if (CollectionUtils2.isEmpty2(suggestionData)) {
                        continue;
                    }
                    reportItem = SuggPolyReporter.suggestionItem(card, suggPositionCounter++);
                    reportItem.setUtid(this.searchContext.getChannelUtid("sugg"));
                    reportItem.setType("1");
                    Suggestion sugg = suggestionData.get(0);
                    // Only a TextSuggestion replaces the title; other suggestion kinds keep the
                    // card title set by suggestionItem.
                    if (sugg instanceof TextSuggestion) {
                        String text = ((TextSuggestion) sugg).getName();
                        reportItem.setTitle(text);
                    }
                    break;
                case 109:
                    reportItem = SuggPolyReporter.searchItem(card, false);
                    reportItem.setUtid(this.searchContext.getChannelUtid("more"));
                    reportItem.setTitle("查看更多");
                    reportItem.setType("0");
                    break;
                default:
                    reportItem = SuggPolyReporter.searchItem(card, true);
                    // Rank counts local results after the suggestions. Example: index 6,
                    // suggestion count 3 and page offset 0 give rank 2.
                    int rank = indexInAdapter - fragment.getSuggCount() - 1 + this.searchContext.getPageOffset();
                    reportItem.setRank(rank);
                    reportItem.setType("0");
                    break;
            }
            reportItem = fillDefaults(reportItem);
            earnings.add(reportItem);
        }
        // When every child was skipped, nothing is reported, unlike the empty-page case above,
        // which sends a no-result item.
        if (earnings.size() == 0) {
            HiSearchLog.logInfo("InstantSearchPolyReport",
                    "reportSuggExpose8090 list is null return");
        } else {
            ReportNewManager.getInstance().reportCardList(this.buildSearchEventBase(activeSession, fragment), earnings, false);
        }
    }

    public void reportSuggClick(InstantSearchFragment fragment, View clickedView,
                                ClickType2 clickType, String query) {
        if (clickedView == null) {
            HiSearchLog.logErrorMessage("InstantSearchPolyReport",
                    "suggItemClickReport view is null");
            return;
        }
        List<SuggCard> suggCards = this.searchContext.getSuggCardList();
        if (CollectionUtils2.isEmpty2(suggCards)) {
            HiSearchLog.logErrorMessage("InstantSearchPolyReport",
                    "suggItemClickReport mSuggCardBeanList is empty");
            return;
        }
        int searchResultPosition = this.findCardPosition(clickedView);
        // The tagged position must be a valid index into the card list, because it is used both
        // for the card and for the fragment's item type.
        if (searchResultPosition == -1 || suggCards.size() <= searchResultPosition) {
            HiSearchLog.logErrorMessage("InstantSearchPolyReport",
                    "reportSuggClick9180 positionInRv is bad expect");
            return;
        }
        SuggCard card = suggCards.get(searchResultPosition);
        if (card == null) {
            return;
        }
        int viewType = fragment.getSuggItemType(searchResultPosition);

        // For view types 100 to 107 this is the position within the item's channel; it is -1 for
        // 109 and the default case, which do not use it.
        int channelIndex = resolveChannelId(viewType, searchResultPosition);

        ReportCardItem reportItem = null;
        LinkedHashMap<String, String> extras = new LinkedHashMap(4);
        switch (viewType) {
            case 100:
                reportItem = this.buildAdItem(0, 0, channelIndex, card);
                // Only plain installed-app items (type 100) try to attach a page URL from the
                // view's tag.
                this.putUrl(clickedView, extras, card);
                break;
            case 101:
                reportItem = this.buildAdItem(0, 1, channelIndex, card);
                break;
            case 102:
                reportItem = this.buildAdItem(0, 2, channelIndex, card);
                break;
            case 103:
                reportItem = this.buildAdItem(1, 0, channelIndex, card);
                break;
            case 104:
                reportItem = this.buildAdItem(1, 1, channelIndex, card);
                break;
            case 105:
                reportItem = this.buildAdItem(1, 2, channelIndex, card);
                break;
            case 106:
                reportItem = SuggPolyReporter.searchItem(card, false);
                reportItem.setUtid(this.searchContext.getChannelUtid("contacts"));
                reportItem.setTitle("简版联系人");
                reportItem.setType("0");
                break;
            case 107:
                reportItem = SuggPolyReporter.suggestionItem(card, channelIndex);
                reportItem.setUtid(this.searchContext.getChannelUtid("sugg"));
                reportItem.setType("1");
                List<Suggestion> suggestionData = card.getSuggestionList();
                // A text-suggestion click with no suggestion data returns without reporting
                // anything, whereas exposure only skips that item.
                if (CollectionUtils2.isEmpty2(suggestionData)) {
                    return;
                }
                Suggestion sugg = suggestionData.get(0);
                if (!(sugg instanceof TextSuggestion)) {
                    break;
                }
                String text = ((TextSuggestion) sugg).getName();
                reportItem.setTitle(text);
                break;
            case 109:
                reportItem = SuggPolyReporter.searchItem(card, false);
                reportItem.setUtid(this.searchContext.getChannelUtid("more"));
                reportItem.setTitle("查看更多");
                reportItem.setType("0");
                break;
            default:
                reportItem = SuggPolyReporter.searchItem(card, true);
                // Same rank formula as exposure, but based on the clicked position.
                int rank = searchResultPosition - fragment.getSuggCount() - 1 + this.searchContext.getPageOffset();
                reportItem.setRank(rank);
                reportItem.setType("0");
                break;
        }
        // LinkedHashMap keeps insertion order, so a url added by putUrl comes before aid, and a
        // default url is added last when putUrl added none.
        extras.put("aid", clickType.getValue());
        if (!extras.containsKey("url")) {
            extras.put("url", "null");
        }
        // Only the slot gets a default here; click items are not passed through fillDefaults, so
        // other empty fields stay empty.
        if (TextUtils.isEmpty(reportItem.getSlot())) {
            reportItem.setSlot(this.buildSlotJson("ad", "0", "slotid", "null").toString());
        }
        SearchSessionInfo session = this.searchContext.getSearchSession();
        // The query argument replaces the query from the fragment's search params in the sent
        // event.
        ReportNewManager.getInstance().reportCardWithExtras(this.buildSearchEvent(
                session, query, fragment), reportItem, extras, false);
    }

    public void reportAgExpose(InstantSearchFragment fragment, boolean showingAg) {
        List<SuggCard> suggCards = this.searchContext.getSuggCardList();
        if (fragment == null || CollectionUtils2.isEmpty2(suggCards)) {
            return;
        }
        int howManyColume = fragment.getColumnCount();
        int showChildCount = fragment.getVisibleChildCount();
        int startPosition = fragment.getFirstVisiblePosition();
        int endPosition = Math.min(suggCards.size(), showChildCount + startPosition);
        // Uses the same child-to-index mapping as reportSuggExpose, but returns instead of
        // continuing once an index passes the limit.
        for (int i = 0; i < endPosition; i++) {
            View childView = fragment.getChildViewAt(i);
            if (childView instanceof SuggAppMarketAgItemView || childView instanceof SuggAppAgItemView) {
                int index = i + startPosition;
                if (index >= endPosition) {
                    return;
                }
                // When showingAg is false or the UiUtil.isSufficientlyShown check fails, the exposure
                // for this index is ended. Otherwise it starts only when recommend info exists.
                if (!showingAg || !UiUtil.isSufficientlyShown(childView, howManyColume)) {
                    // Exposure is keyed by the adapter index as a string, so ending and starting
                    // for the same item use the same key.
                    ExposureManager.endExposure(40, String.valueOf(index));
                } else {
                    RecommendInfo recommendInfo = suggCards.get(index).getRecommendInfo();
                    if (recommendInfo != null) {
                        // Uses the recommend info's show URL and name together with the adapter
                        // index.
                        ExposureManager.startExposure(40, String.valueOf(index), recommendInfo.getShowUrl(), index, recommendInfo.getName());
                    }
                }
            }
        }
    }
}
