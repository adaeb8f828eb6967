/*
 * Builds the ordered list of suggestion cards for a search query from local search results,
 * associated words and online app ads or recommendations. A mode picks one pair of per-type and
 * per-category count maps. Their keys decide which sections appear and in what order, and their
 * values are the counts each section is given. arrangeData clears the previous results,
 * arrangeSearchCards sorts each SearchCardInfo into per-type lists and per-category cards,
 * arrangeTypeData appends the type lists to resultList in enabledTypes order, and
 * arrangeCategoryData appends the category cards after them. setAssociateData, dealServiceAdData
 * and loadRecommendData fill suggList, onlineAppList and the ad and recommendation lists these
 * steps read, so their data appears only if they run before arrangeData.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.SearchResultPack;
import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.model.server.SugInfo;
import com.huawei.search.model.suggestion.AppSuggestionData;
import com.huawei.search.model.suggestion.Suggestion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.IntStream;

public class SuggestionDataManager {
    private static final String TAG = "SuggDataBaseManager";
    /**
     * Each of the per-category card fields is set by arrangeSearchCards, appended by
     * arrangeCategoryData when non-null, and reset to null by clearResults.
     */
    public SuggCard videoCard;
    /**
     * Points at typeCountMap or typeCountMapAlt, as chosen by setMode. Each value is the count
     * given to the type named by its key.
     */
    public Map<String, Integer> currentTypeCounts;
    public Map<String, Integer> currentCategoryCounts;
    /**
     * Starts as the key set of currentTypeCounts. filterTypes replaces it with a copy of allTypes
     * that may lack "contacts" or "mms". Its iteration order is the order of the type sections in
     * resultList.
     */
    public Set<String> enabledTypes;
    /**
     * Baseline that filterTypes copies from on every call, so its filtering never builds up across
     * calls.
     */
    public Set<String> allTypes;
    /**
     * Key set of currentCategoryCounts. Its order is the order in which category cards follow the
     * type sections.
     */
    public Set<String> categoryTypes;
    public String query;
    public String searchText;
    public int onlineAppCount;
    public int appCount;
    /**
     * True when the current "more" count is above zero. Only then does arrangeSearchCards collect
     * app package names into morePackageNames.
     */
    public boolean showMore;
    public SuggCard contactsCard;
    public SuggCard mmsCard;
    public SuggCard documentCard;
    public SuggCard settingCard;
    public SuggCard emailCard;
    public SuggCard calendarCard;
    public SuggCard notepadCard;
    public SuggCard photosCard;
    public SuggCard musicCard;
    /**
     * Starts at -1, and arrangeTypeData adds the size of each appended section. With 3 app cards
     * and 2 sugg cards it ends at -1 + 5 = 4, the index of the last type-section card. Category
     * cards are not counted.
     */
    public AtomicInteger itemIndex = new AtomicInteger(-1);
    public final List<SuggCard> resultList = new CopyOnWriteArrayList<>();
    public final List<SuggCard> appList = new CopyOnWriteArrayList<>();
    public final List<SuggCard> contactsList = new CopyOnWriteArrayList<>();
    public final List<SuggCard> mmsList = new CopyOnWriteArrayList<>();
    /**
     * Package names of app suggestions collected when showMore is set. fillAppCard removes those
     * already shown as local app cards. If any remain, arrangeTypeData turns them into a single
     * "more" card.
     */
    public final List<String> morePackageNames = new CopyOnWriteArrayList<>();
    public final List<SuggCard> suggList = new CopyOnWriteArrayList<>();
    public final List<SuggCard> onlineAppList = new CopyOnWriteArrayList<>();
    /**
     * Types that actually contributed cards in the last arrangeTypeData call, in the order they
     * were appended. indexOfType and getAddedTypeCount read it.
     */
    public List<String> addedTypes = new ArrayList<>();
    /**
     * The four ad and recommendation lists are refilled by loadRecommendData. The app ones mark
     * local app cards in fillAppCard, and the online ones feed dealServiceAdData.
     */
    public final List<RecommendInfo> appRecommendInfos = new CopyOnWriteArrayList<>();
    public final List<RecommendInfo> onlineRecommendInfos = new CopyOnWriteArrayList<>();
    public final List<INativeAd> onlineNativeAds = new CopyOnWriteArrayList<>();
    public final List<INativeAd> appNativeAds = new CopyOnWriteArrayList<>();
    public final Map<String, Integer> typeCountMap = SuggPageConfigManager.createCountMap(true, 0, 0);
    public final Map<String, Integer> typeCountMapAlt = SuggPageConfigManager.createCountMap(true, 0, 1);
    public final Map<String, Integer> categoryCountMap = SuggPageConfigManager.createCountMap(false, 0, 0);
    public final Map<String, Integer> categoryCountMapAlt = SuggPageConfigManager.createCountMap(false, 0, 0);

    /**
     * Selects the count maps for the given mode right away, so the type sets and counts exist
     * before any arrange call.
     */
    public SuggestionDataManager(int mode) {
        initMode(mode);
    }

    /**
     * Returns null when the count is zero or below or when the info has no suggestions. Otherwise
     * it wraps the whole info in one card with maxCount.
     */
    public static SuggCard createLocalData(SearchCardInfo searchCardInfo, int maxCount) {
        if (maxCount <= 0) {
            HiSearchLog.logVerbose(TAG, "createLocalData maxCount is less than 0", new Object[0]);
            return null;
        }
        if (CollectionUtils2.isEmpty2(searchCardInfo.getSuggestionList())) {
            HiSearchLog.logVerbose(TAG, "createLocalData suggestionList is empty", new Object[0]);
            return null;
        }
        return new SuggCard(searchCardInfo, maxCount);
    }

    /**
     * Also returns null when bestUseCount is at least the number of suggestions, meaning every
     * suggestion is already shown in the per-type section. For example, 2 of 2 gives null and 2 of
     * 5 gives a card.
     */
    public static SuggCard createLocalData(SearchCardInfo searchCardInfo, int maxCount, int bestUseCount) {
        if (maxCount <= 0) {
            HiSearchLog.logVerbose(TAG, "createLocalData maxCount is less than 0", new Object[0]);
            return null;
        }
        List<Suggestion> suggestionList = searchCardInfo.getSuggestionList();
        if (CollectionUtils2.isEmpty2(suggestionList)) {
            HiSearchLog.logVerbose(TAG, "createLocalData suggestionList is empty", new Object[0]);
            return null;
        }
        if (bestUseCount >= suggestionList.size()) {
            HiSearchLog.logVerbose(TAG, "createLocalData bestUseCount is more than suggestionList size", new Object[0]);
            return null;
        }
        return new SuggCard(searchCardInfo, maxCount, bestUseCount);
    }

    /**
     * A photo card needs at least two suggestions. Whatever the count, the card is built with 2.
     */
    public static SuggCard createPhotoData(SearchCardInfo searchCardInfo, int maxCount) {
        if (maxCount <= 0) {
            HiSearchLog.logVerbose(TAG, "createLocalData maxCount is less than 0", new Object[0]);
            return null;
        }
        List<Suggestion> suggestionList = searchCardInfo.getSuggestionList();
        if (CollectionUtils2.isEmpty2(suggestionList)) {
            HiSearchLog.logVerbose(TAG, "createLocalData suggestionList is empty", new Object[0]);
            return null;
        }
        int size = suggestionList.size();
        if (size < 2) {
            return null;
        }
        // With 6 suggestions and maxCount 3, lastIndex is 5 > 3. The last item is removed, and the
        // first 3 plus that last one form the 4-item view handed to the card. With 4 suggestions
        // and maxCount 3, lastIndex 3 is not above 3, and the list is kept whole.
        int lastIndex = size - 1;
        if (lastIndex > maxCount) {
            // keep the first maxCount items followed by the last one
            Suggestion remove = suggestionList.remove(lastIndex);
            List<Suggestion> subList = suggestionList.subList(0, maxCount);
            // Adding through the subList view also inserts into the backing list, so the list the
            // info held before is changed as well.
            subList.add(remove);
            searchCardInfo.setSuggestionList(subList);
            return new SuggCard(searchCardInfo, 2);
        }
        return new SuggCard(searchCardInfo, 2);
    }

    /**
     * Subtracts from count the sizes of the sections ordered before type in enabledTypes and stops
     * when type is reached. For example, with order [app, sugg, mms], 2 app cards, 1 sugg card,
     * type "mms" and count 10, it gives 10 - 2 - 1 = 7. If type is not enabled, every section is
     * subtracted.
     */
    public int getRemainingCount(String type, int count) {
        if (TextUtils.isEmpty(type)) {
            return count;
        }
        for (String enabledType : this.enabledTypes) {
            if (type.equals(enabledType)) {
                return count;
            }
            int size = 0;
            switch (enabledType) {
                case "app":
                    if (!CollectionUtils2.isEmpty2(this.appList)) {
                        size = this.appList.size();
                    }
                    break;
                case "onlineApp":
                    if (!CollectionUtils2.isEmpty2(this.onlineAppList)) {
                        size = this.onlineAppList.size();
                    }
                    break;
                case "contacts":
                    if (!CollectionUtils2.isEmpty2(this.contactsList)) {
                        size = this.contactsList.size();
                    }
                    break;
                case "mms":
                    if (!CollectionUtils2.isEmpty2(this.mmsList)) {
                        size = this.mmsList.size();
                    }
                    break;
                case "sugg":
                    if (!CollectionUtils2.isEmpty2(this.suggList)) {
                        size = this.suggList.size();
                    }
                    break;
                case "more":
                    // The "more" section always takes one slot, because it becomes a single card
                    // however many package names it holds.
                    size = !CollectionUtils2.isEmpty2(this.morePackageNames) ? 1 : 0;
                    break;
                default:
                    break;
            }
            count -= size;
        }
        return count;
    }

    /**
     * Gives 0 for a null map, a missing key, or a value that is not an Integer, including a null
     * value. Callers can treat 0 as "section disabled".
     */
    public int getCount(Map<String, Integer> map, String key) {
        if (map == null || !map.containsKey(key)) {
            return 0;
        }
        Object value = map.get(key);
        if (!(value instanceof Integer)) {
            return 0;
        }
        return ((Integer) value).intValue();
    }

    /**
     * Appends each non-empty type list to resultList in enabledTypes order. It does not clear
     * resultList, so it relies on arrangeData having called clearResults first. Types with empty
     * lists are left out of addedTypes.
     */
    public final void arrangeTypeData() {
        this.addedTypes.clear();
        for (String type : this.enabledTypes) {
            switch (type) {
                case "app":
                    if (!CollectionUtils2.isEmpty2(this.appList)) {
                        this.resultList.addAll(this.appList);
                        this.itemIndex.addAndGet(this.appList.size());
                        this.addedTypes.add("app");
                    }
                    break;
                case "onlineApp":
                    if (!CollectionUtils2.isEmpty2(this.onlineAppList)) {
                        this.resultList.addAll(this.onlineAppList);
                        this.itemIndex.addAndGet(this.onlineAppList.size());
                        this.addedTypes.add("onlineApp");
                    }
                    break;
                case "contacts":
                    if (!CollectionUtils2.isEmpty2(this.contactsList)) {
                        this.resultList.addAll(this.contactsList);
                        this.itemIndex.addAndGet(this.contactsList.size());
                        this.addedTypes.add("contacts");
                    }
                    break;
                case "mms":
                    if (!CollectionUtils2.isEmpty2(this.mmsList)) {
                        this.resultList.addAll(this.mmsList);
                        this.itemIndex.addAndGet(this.mmsList.size());
                        this.addedTypes.add("mms");
                    }
                    break;
                case "sugg":
                    if (!CollectionUtils2.isEmpty2(this.suggList)) {
                        this.resultList.addAll(this.suggList);
                        this.itemIndex.addAndGet(this.suggList.size());
                        this.addedTypes.add("sugg");
                    }
                    break;
                case "more":
                    if (!CollectionUtils2.isEmpty2(this.morePackageNames)) {
                        // The "more" section collapses all remaining package names into one card
                        // of item type 109.
                        SuggCard suggCard = new SuggCard();
                        suggCard.setItemType(109);
                        suggCard.setUtid(CardType.TYPE_SUGG_CHECK_MORE.getValue());
                        suggCard.setPackageNames(this.morePackageNames);
                        this.resultList.add(suggCard);
                        this.itemIndex.incrementAndGet();
                        this.addedTypes.add("more");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Mode 0 selects the primary maps, and any other value selects the alternate ones.
     * enabledTypes and allTypes are set to the same key set. updateCounts runs last so that
     * appCount and onlineAppCount match the new maps.
     */
    public void setMode(int mode) {
        this.currentTypeCounts = mode == 0 ? this.typeCountMap : this.typeCountMapAlt;
        this.currentCategoryCounts = mode == 0 ? this.categoryCountMap : this.categoryCountMapAlt;
        Map<String, Integer> typeCounts = this.currentTypeCounts;
        Set<String> keySet = typeCounts != null ? typeCounts.keySet() : null;
        this.enabledTypes = keySet;
        this.allTypes = keySet;
        Map<String, Integer> categoryCounts = this.currentCategoryCounts;
        this.categoryTypes = categoryCounts != null ? categoryCounts.keySet() : null;
        this.showMore = getCount(this.currentTypeCounts, "more") > 0;
        updateCounts();
    }

    /**
     * Tops list up to maxCount, taking suggestions from the start of this info. For example, with
     * 1 card already in list, maxCount 3 and 5 suggestions, it takes suggestions 0 and 1. Null
     * suggestions are skipped but still use up one of the min slots.
     */
    public final void dealBestData(SearchCardInfo searchCardInfo, List<SuggCard> list, int itemType, int maxCount) {
        if (maxCount <= 0) {
            HiSearchLog.logVerbose(TAG, "dealBestData maxCount is less than 0", new Object[0]);
            return;
        }
        int size = list.size();
        if (size >= maxCount) {
            return;
        }
        List<Suggestion> suggestionList = searchCardInfo.getSuggestionList();
        if (CollectionUtils2.isEmpty2(suggestionList)) {
            HiSearchLog.logVerbose(TAG, "dealLocalData suggestionList is empty", new Object[0]);
            return;
        }
        int size2 = suggestionList.size();
        int remaining = maxCount - size;
        int min = Math.min(remaining, size2);
        IntStream.range(0, min).mapToObj(suggestionList::get).filter(Objects::nonNull).forEach(suggestion -> {
            addSuggestionCard(searchCardInfo, list, suggestion, itemType);
        });
    }

    /**
     * Wraps a single suggestion in its own card, which carries the info's package name. The item
     * type decides the utid: 100 is local app, and fillAppCard may change it to 101 or 102. 109 is
     * check more, 103 to 105 are app download, and 106 is simple contacts. Any other type, such as
     * 110 for mms, gets no utid.
     */
    public final void addSuggestionCard(SearchCardInfo searchCardInfo, List<SuggCard> list, Suggestion suggestion, int itemType) {
        SuggCard suggCard = new SuggCard();
        suggCard.setPackageName(searchCardInfo.getPackageName());
        List<Suggestion> suggestions = new ArrayList<>();
        suggestions.add(suggestion);
        suggCard.setSuggestionList(suggestions);
        if (itemType == 100) {
            fillAppCard(suggCard, suggestion, itemType);
            suggCard.setUtid(CardType.TYPE_LOCAL_APP.getValue());
        } else if (itemType == 109) {
            suggCard.setItemType(itemType);
            suggCard.setUtid(CardType.TYPE_SUGG_CHECK_MORE.getValue());
        } else {
            switch (itemType) {
                case 103:
                case 104:
                case 105:
                    suggCard.setItemType(itemType);
                    suggCard.setUtid(CardType.TYPE_APP_DOWNLOAD.getValue());
                    break;
                case 106:
                    suggCard.setItemType(itemType);
                    suggCard.setUtid(CardType.TYPE_SIMPLE_CONTACTS.getValue());
                    break;
                default:
                    suggCard.setItemType(itemType);
                    break;
            }
        }
        list.add(suggCard);
    }

    /**
     * The order matters. Results are cleared first, the search cards fill the per-type lists, and
     * only then are the type sections and the category cards appended.
     */
    public void arrangeData(SearchResultPack searchResultPack) {
        clearResults();
        // Continues even with a null pack when suggList or onlineAppList already hold cards, so
        // those sections can still be shown.
        if (searchResultPack == null && CollectionUtils2.isEmpty2(this.suggList) && CollectionUtils2.isEmpty2(this.onlineAppList)) {
            HiSearchLog.logVerbose(TAG, "arrangeData data is null", new Object[0]);
            return;
        }
        if (searchResultPack != null) {
            arrangeSearchCards(searchResultPack.getSearchCardInfos());
        }
        // Without local app cards the package names are dropped, so no "more" card appears alone.
        if (CollectionUtils2.isEmpty2(this.appList)) {
            this.morePackageNames.clear();
        }
        if (!CollectionUtils2.isEmpty2(this.enabledTypes)) {
            arrangeTypeData();
        }
        if (!CollectionUtils2.isEmpty2(this.categoryTypes)) {
            arrangeCategoryData();
        }
    }

    /**
     * Marks a local app card as an ad (102) or a recommendation (101) when a matching
     * package is found, otherwise uses the given item type.
     */
    public final void fillAppCard(SuggCard suggCard, Suggestion suggestion, int itemType) {
        if (!(suggestion instanceof AppSuggestionData)) {
            suggCard.setItemType(itemType);
            return;
        }
        AppSuggestionData appSuggestionData = (AppSuggestionData) suggestion;
        String intentData = appSuggestionData.getSuggestionIntentDataString();
        // A suggestion counts as a fast app when its intent data contains the fast app package
        // name.
        boolean isFastApp = !TextUtils.isEmpty(intentData) && intentData.contains("com.huawei.fastapp");
        String packageName = appSuggestionData.getPackageName();
        // The app is about to be shown as its own card, so it is taken out of the names kept for
        // the "more" card.
        if (!CollectionUtils2.isEmpty2(this.morePackageNames)) {
            this.morePackageNames.remove(packageName);
        }
        boolean matched = false;
        // Ads are matched only for non-fast apps and are checked before recommendations, so an ad
        // match wins.
        if (!isFastApp && !CollectionUtils2.isEmpty2(this.appNativeAds)) {
            for (INativeAd iNativeAd : this.appNativeAds) {
                if (iNativeAd != null && iNativeAd.getAppInfo() != null
                        && packageName.equals(iNativeAd.getAppInfo().getPackageName())) {
                    suggCard.setItemType(102);
                    suggCard.setNativeAd(iNativeAd);
                    matched = true;
                    break;
                }
            }
        }
        if (!matched && !CollectionUtils2.isEmpty2(this.appRecommendInfos)) {
            for (RecommendInfo recommendInfo : this.appRecommendInfos) {
                if (recommendInfo == null) {
                    continue;
                }
                int infoType = recommendInfo.getType();
                // Recommendation types 1 and 2 are fast-app entries. A recommendation matches only
                // when its kind agrees with the suggestion's kind and the package names are equal.
                boolean isFastAppInfo = infoType == 1 || infoType == 2;
                if (isFastApp == isFastAppInfo && packageName.equals(recommendInfo.getPackageName())) {
                    suggCard.setItemType(101);
                    suggCard.setRecommendInfo(recommendInfo);
                    matched = true;
                    break;
                }
            }
        }
        if (!matched) {
            suggCard.setItemType(itemType);
        }
    }

    /**
     * Appends a text suggestion card (item type 107) straight to resultList. It is not counted in
     * itemIndex or addedTypes.
     */
    public void addSuggestion(String text) {
        SugInfo sugInfo = new SugInfo();
        sugInfo.setName(text);
        SuggCard suggCard = new SuggCard();
        List<Suggestion> suggestions = new ArrayList<>();
        suggestions.add(new TextSuggestion(sugInfo, text));
        suggCard.setItemType(107);
        suggCard.setSuggestionList(suggestions);
        suggCard.setUtid(CardType.TYPE_SUGG.getValue());
        this.resultList.add(suggCard);
    }

    /**
     * Keeps at most the "sugg" count of associated-word cards. For example, 8 cards with a count
     * of 5 keep the first 5. A count of 0 leaves suggList empty.
     */
    public void setAssociateData(List<SuggCard> list) {
        this.suggList.clear();
        if (CollectionUtils2.isEmpty(this.currentTypeCounts) || CollectionUtils2.isEmpty2(list)) {
            return;
        }
        int count = getCount(this.currentTypeCounts, "sugg");
        if (count <= 0) {
            HiSearchLog.logVerbose(TAG, "dealAssWordData maxCount is less than 0", new Object[0]);
        } else if (list.size() > count) {
            this.suggList.addAll(list.subList(0, count));
        } else {
            this.suggList.addAll(list);
        }
    }

    /**
     * Returns the size of the whole list, including cards added for earlier infos of the same
     * type. arrangeSearchCards uses it as bestUseCount.
     */
    public final int dealBestDataCount(SearchCardInfo searchCardInfo, List<SuggCard> list, int itemType, int maxCount) {
        dealBestData(searchCardInfo, list, itemType, maxCount);
        return list.size();
    }

    /**
     * Appends each category card that was built, in categoryTypes order. Unknown keys and null
     * cards are skipped.
     */
    public final void arrangeCategoryData() {
        for (String type : this.categoryTypes) {
            SuggCard suggCard;
            switch (type) {
                case "contacts":
                    suggCard = this.contactsCard;
                    break;
                case "mms":
                    suggCard = this.mmsCard;
                    break;
                case "document":
                    suggCard = this.documentCard;
                    break;
                case "setting":
                    suggCard = this.settingCard;
                    break;
                case "email":
                    suggCard = this.emailCard;
                    break;
                case "calendar":
                    suggCard = this.calendarCard;
                    break;
                case "notepad":
                    suggCard = this.notepadCard;
                    break;
                case "phtotos":
                    suggCard = this.photosCard;
                    break;
                case "music":
                    suggCard = this.musicCard;
                    break;
                case "video":
                    suggCard = this.videoCard;
                    break;
                default:
                    suggCard = null;
                    break;
            }
            if (suggCard != null) {
                this.resultList.add(suggCard);
            }
        }
    }

    public final void initMode(int mode) {
        setMode(mode);
    }

    /**
     * Rebuilds from allTypes on every call, so earlier filtering does not build up. "contacts" and
     * "mms" are kept only when they equal type, and an empty or null type drops both. For example,
     * "mms" keeps mms and removes contacts. LinkedHashSet keeps the allTypes order.
     */
    public void filterTypes(String type) {
        // The copy keeps the allTypes order and lets entries be removed without touching the count
        // map behind allTypes.
        LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>();
        linkedHashSet.addAll(this.allTypes);
        this.enabledTypes = linkedHashSet;
        if (CollectionUtils2.isEmpty2(this.enabledTypes)) {
            return;
        }
        Iterator<String> it = this.enabledTypes.iterator();
        while (it.hasNext()) {
            String next = it.next();
            if (("contacts".equals(next) || "mms".equals(next)) && !(!TextUtils.isEmpty(type) && next.equals(type))) {
                it.remove();
            }
        }
    }

    /** Whether the package's cards are of the type: the local page's sorting of packages into types. */
    private static boolean isType(String packageName, String type) {
        return type.equals(ComprehensiveDataManager.getCardType(packageName));
    }

    /**
     * For each non-null info, fills the per-type list and then at most one category card. For a
     * contacts info with a count of 2 and 5 suggestions, contactsList gets 2 cards and bestCount
     * is 2 < 5, so a contacts card is also built. With only 2 suggestions, that card is null.
     */
    public final void arrangeSearchCards(List<SearchCardInfo> list) {
        if (CollectionUtils2.isEmpty2(list)) {
            HiSearchLog.logVerbose(TAG, "arrangeData searchCardInfoList is empty", new Object[0]);
            return;
        }
        for (SearchCardInfo searchCardInfo : list) {
            if (searchCardInfo == null) {
                continue;
            }
            String packageName = searchCardInfo.getPackageName();
            // Each suggestion of an app-type info is cast to AppSuggestionData, so app infos must
            // carry only that kind.
            if (this.showMore && isType(packageName, "app") && !CollectionUtils2.isEmpty2(searchCardInfo.getSuggestionList())) {
                searchCardInfo.getSuggestionList().stream().filter(Objects::nonNull).map(suggestion -> {
                    return (AppSuggestionData) suggestion;
                }).forEach(appSuggestionData -> {
                    this.morePackageNames.add(appSuggestionData.getPackageName());
                });
            }
            int bestCount = 0;
            if (!CollectionUtils2.isEmpty2(this.enabledTypes)) {
                if (isType(packageName, "app") && this.enabledTypes.contains("app")) {
                    dealBestData(searchCardInfo, this.appList, 100, getCount(this.currentTypeCounts, "app"));
                    // App infos go only into appList and never become a category card.
                    continue;
                }
                if (isType(packageName, "contacts") && this.enabledTypes.contains("contacts")) {
                    bestCount = dealBestDataCount(searchCardInfo, this.contactsList, 106, getCount(this.currentTypeCounts, "contacts"));
                }
                if (isType(packageName, "mms") && this.enabledTypes.contains("mms")) {
                    bestCount = dealBestDataCount(searchCardInfo, this.mmsList, 110, getCount(this.currentTypeCounts, "mms"));
                }
            }
            // The else-if chain builds at most one category card per info. A later info of the
            // same type overwrites the earlier card.
            if (!CollectionUtils2.isEmpty2(this.categoryTypes)) {
                if (isType(packageName, "contacts") && this.categoryTypes.contains("contacts")) {
                    this.contactsCard = createLocalData(searchCardInfo, getCount(this.currentCategoryCounts, "contacts"), bestCount);
                } else if (isType(packageName, "mms") && this.categoryTypes.contains("mms")) {
                    this.mmsCard = createLocalData(searchCardInfo, getCount(this.currentCategoryCounts, "mms"), bestCount);
                } else if (isType(packageName, "document") && this.categoryTypes.contains("document")) {
                    this.documentCard = createLocalData(searchCardInfo, getCount(this.currentCategoryCounts, "document"));
                } else if (isType(packageName, "setting") && this.categoryTypes.contains("setting")) {
                    this.settingCard = createLocalData(searchCardInfo, getCount(this.currentCategoryCounts, "setting"));
                } else if (isType(packageName, "email") && this.categoryTypes.contains("email")) {
                    this.emailCard = createLocalData(searchCardInfo, getCount(this.currentCategoryCounts, "email"));
                } else if (isType(packageName, "calendar") && this.categoryTypes.contains("calendar")) {
                    this.calendarCard = createLocalData(searchCardInfo, getCount(this.currentCategoryCounts, "calendar"));
                } else if (isType(packageName, "notepad") && this.categoryTypes.contains("notepad")) {
                    this.notepadCard = createLocalData(searchCardInfo, getCount(this.currentCategoryCounts, "notepad"));
                } else if (isType(packageName, "phtotos") && this.categoryTypes.contains("phtotos")) {
                    this.photosCard = createPhotoData(searchCardInfo, getCount(this.currentCategoryCounts, "phtotos"));
                } else if (isType(packageName, "music") && this.categoryTypes.contains("music")) {
                    this.musicCard = createLocalData(searchCardInfo, getCount(this.currentCategoryCounts, "music"));
                } else if (isType(packageName, "video") && this.categoryTypes.contains("video")) {
                    this.videoCard = createLocalData(searchCardInfo, getCount(this.currentCategoryCounts, "video"));
                }
            }
        }
    }

    /**
     * Gives the position of targetType in addedTypes. When targetType is not found, it gives the
     * last position, or 0 when the list is empty. For example, [app, sugg] with "mms" gives 1.
     */
    public int indexOfType(String targetType) {
        int index = -1;
        for (String type : this.addedTypes) {
            index++;
            if (!TextUtils.isEmpty(targetType) && targetType.equals(type)) {
                return index;
            }
        }
        return Math.max(index, 0);
    }

    /**
     * Builds one app download card (item type 104) for each non-null recommendation. A null or
     * empty input gives an empty list.
     */
    public final List<SuggCard> createRecommendCards(List<RecommendInfo> list) {
        List<SuggCard> copyOnWriteArrayList = new CopyOnWriteArrayList<>();
        if (CollectionUtils2.isEmpty2(list)) {
            return copyOnWriteArrayList;
        }
        for (RecommendInfo recommendInfo : list) {
            if (recommendInfo != null) {
                SuggCard suggCard = new SuggCard();
                suggCard.setItemType(104);
                suggCard.setUtid(CardType.TYPE_APP_DOWNLOAD.getValue());
                suggCard.setRecommendInfo(recommendInfo);
                copyOnWriteArrayList.add(suggCard);
            }
        }
        return copyOnWriteArrayList;
    }

    /**
     * Clears the online, associated-word and ad and recommendation data but leaves the local
     * results, which clearResults handles.
     */
    public void clearAll() {
        this.onlineAppList.clear();
        this.suggList.clear();
        this.appNativeAds.clear();
        this.onlineNativeAds.clear();
        this.onlineRecommendInfos.clear();
        this.appRecommendInfos.clear();
    }

    /**
     * Builds one app download card (item type 105) for each non-null ad. A null or empty input
     * gives an empty list.
     */
    public final List<SuggCard> createAdCards(List<INativeAd> list) {
        List<SuggCard> copyOnWriteArrayList = new CopyOnWriteArrayList<>();
        if (CollectionUtils2.isEmpty2(list)) {
            return copyOnWriteArrayList;
        }
        for (INativeAd iNativeAd : list) {
            if (iNativeAd != null) {
                SuggCard suggCard = new SuggCard();
                suggCard.setItemType(105);
                suggCard.setUtid(CardType.TYPE_APP_DOWNLOAD.getValue());
                suggCard.setNativeAd(iNativeAd);
                copyOnWriteArrayList.add(suggCard);
            }
        }
        return copyOnWriteArrayList;
    }

    /**
     * Resets itemIndex to -1 so the next arrangeTypeData counts from scratch. suggList and
     * onlineAppList are kept, because they are filled separately by setAssociateData and
     * dealServiceAdData.
     */
    public void clearResults() {
        this.resultList.clear();
        this.appList.clear();
        this.contactsList.clear();
        this.mmsList.clear();
        this.morePackageNames.clear();
        this.itemIndex.set(-1);
        this.contactsCard = null;
        this.mmsCard = null;
        this.documentCard = null;
        this.settingCard = null;
        this.emailCard = null;
        this.calendarCard = null;
        this.notepadCard = null;
        this.photosCard = null;
        this.musicCard = null;
        this.videoCard = null;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * Empties all four count maps and sets the current maps and type sets to null. The final maps
     * stay the same objects, so a later setMode selects empty maps and every getCount gives 0
     * until they are filled again.
     */
    public void clearData() {
        Map<String, Integer> typeCounts = this.typeCountMap;
        if (typeCounts != null) {
            typeCounts.clear();
        }
        Map<String, Integer> categoryCounts = this.categoryCountMap;
        if (categoryCounts != null) {
            categoryCounts.clear();
        }
        Map<String, Integer> typeCountsAlt = this.typeCountMapAlt;
        if (typeCountsAlt != null) {
            typeCountsAlt.clear();
        }
        Map<String, Integer> categoryCountsAlt = this.categoryCountMapAlt;
        if (categoryCountsAlt != null) {
            categoryCountsAlt.clear();
        }
        Map<String, Integer> currentTypes = this.currentTypeCounts;
        if (currentTypes != null) {
            currentTypes.clear();
            this.currentTypeCounts = null;
        }
        Map<String, Integer> currentCategories = this.currentCategoryCounts;
        if (currentCategories != null) {
            currentCategories.clear();
            this.currentCategoryCounts = null;
        }
        Set<String> set = this.enabledTypes;
        if (set != null) {
            set.clear();
            this.enabledTypes = null;
        }
        Set<String> set2 = this.allTypes;
        if (set2 != null) {
            set2.clear();
            this.allTypes = null;
        }
        Set<String> set3 = this.categoryTypes;
        if (set3 != null) {
            set3.clear();
            this.categoryTypes = null;
        }
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    /**
     * Fills onlineAppList up to the "onlineApp" count, using ads first and then recommendations.
     * For example, a count of 4 with 1 ad and 5 recommendations gives 1 ad card and 3
     * recommendation cards. With 4 or more ads, only ads are used.
     */
    public void dealServiceAdData() {
        this.onlineAppList.clear();
        if (CollectionUtils2.isEmpty(this.currentTypeCounts)) {
            return;
        }
        int count = getCount(this.currentTypeCounts, "onlineApp");
        if (count <= 0) {
            HiSearchLog.logVerbose(TAG, "dealServiceAdData maxCount is less than 0", new Object[0]);
            return;
        }
        // Works on a snapshot, so the subList is taken from a copy and not from the shared list.
        List<INativeAd> copyOnWriteArrayList = new CopyOnWriteArrayList<>(this.onlineNativeAds);
        if (!CollectionUtils2.isEmpty2(copyOnWriteArrayList)) {
            if (copyOnWriteArrayList.size() >= count) {
                List<INativeAd> subList = copyOnWriteArrayList.subList(0, count);
                this.onlineAppList.addAll(createAdCards(subList));
                return;
            } else {
                this.onlineAppList.addAll(createAdCards(copyOnWriteArrayList));
                count -= copyOnWriteArrayList.size();
            }
        }
        List<RecommendInfo> copyOnWriteArrayList2 = new CopyOnWriteArrayList<>(this.onlineRecommendInfos);
        if (CollectionUtils2.isEmpty2(copyOnWriteArrayList2)) {
            return;
        }
        List<RecommendInfo> subList2 = copyOnWriteArrayList2.size() >= count ? copyOnWriteArrayList2.subList(0, count) : copyOnWriteArrayList2;
        this.onlineAppList.addAll(createRecommendCards(subList2));
    }

    public int getAppCount() {
        return this.appCount;
    }

    public String getQuery() {
        return this.query;
    }

    public List<SuggCard> getResultList() {
        return this.resultList;
    }

    public int getOnlineAppCount() {
        return this.onlineAppCount;
    }

    /**
     * Number of type sections appended by the last arrangeTypeData call.
     */
    public int getAddedTypeCount() {
        return CollectionUtils2.isEmpty2(this.addedTypes) ? 0 : this.addedTypes.size();
    }

    /**
     * Index in resultList of the last type-section card, or -1 when none was appended.
     */
    public int getItemIndex() {
        return this.itemIndex.get();
    }

    public String getSearchText() {
        return this.searchText;
    }

    /**
     * Leaves the previous counts in place when there are no types.
     */
    public final void updateCounts() {
        if (CollectionUtils2.isEmpty2(this.allTypes)) {
            return;
        }
        this.appCount = getCount(this.currentTypeCounts, "app");
        this.onlineAppCount = getCount(this.currentTypeCounts, "onlineApp");
    }

    /**
     * True when any of the four ad or recommendation sources holds data.
     */
    public boolean hasRecommendData() {
        if (CollectionUtils2.isEmpty2(this.appRecommendInfos) && CollectionUtils2.isEmpty2(this.onlineRecommendInfos)
                && CollectionUtils2.isEmpty2(this.appNativeAds) && CollectionUtils2.isEmpty2(this.onlineNativeAds)) {
            return false;
        }
        return true;
    }

    /**
     * Replaces all four sources and the query and search text. fillAppCard and dealServiceAdData
     * see only data loaded before they run.
     */
    public void loadRecommendData() {
        this.appRecommendInfos.clear();
        this.appRecommendInfos.addAll(SuggAppDataUtil.getAgdRecommendInfos());
        this.onlineRecommendInfos.clear();
        this.onlineRecommendInfos.addAll(SuggAppDataUtil.getAgdInteractiveInfos());
        this.appNativeAds.clear();
        this.appNativeAds.addAll(SuggAppDataUtil.getPpsAds());
        this.onlineNativeAds.clear();
        this.onlineNativeAds.addAll(SuggAppDataUtil.getPpsInteractiveAds());
        setQuery(SuggAppDataUtil.getQuery());
        setSearchText(SuggAppDataUtil.getSearchText());
    }
}
