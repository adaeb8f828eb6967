/*
 * Rearranges a search result's card list before display: arrangeCards decides which cards stay
 * visible, keeps at most three of them in some modes, folds the rest into one generated "more"
 * card and records how many were left out. processSearchResult runs that step, then clears
 * suggestion icon bytes and stamps each card with a default count taken from defaultCounts. The
 * static fields are state shared across calls: currentCards ends up as the list the pack returned,
 * hiddenCards collects the cards left out, and defaultCounts must be filled by loadDefaultCounts
 * first or counts are skipped. reorderSearchResults sorts cards by a category list, and two flags
 * make each report fire once until resetReportFlags runs.
 */
package unnamed;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.SearchResultPack;
import com.huawei.search.model.suggestion.MoreLocalSuggestionData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.model.suggestion.SuggestionData;
import com.huawei.search.network.NetworkStatusChangedManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * It takes the search result and the local Card data. The fusion data manager is responsible for
 * fusing, filtering and sorting the local and network searches
 *
 */
public class ComprehensiveDataManager {
    private static final String TAG = "ComprehensiveDataManager";
    
    /**
     * Starts as an empty list, but arrangeCards reassigns it to the list returned by
     * getSearchCardInfos, edits that list with removeAll and addAll, and hands it back through
     * setSearchCardInfo.
     */
    public static List<SearchCardInfo> currentCards = new CopyOnWriteArrayList<>();
    
    /**
     * Used to hide the list of local Cards
     */
    public static final List<SearchCardInfo> hiddenCards = new CopyOnWriteArrayList<>();
    
    /**
     * Set by sendReport8012 so that report goes out at most once; resetReportFlags clears it.
     */
    public static boolean report8012Sent;
    
    /**
     * Same once-only guard for sendReport8013.
     */
    public static boolean report8013Sent;
    
    /**
     * Maps the type keys returned by getCardType to default counts; it stays null until
     * loadDefaultCounts runs, and while it is null applyDefaultCounts leaves every card untouched.
     */
    public static Map<String, Integer> defaultCounts;
    
    /**
     * Clears both once-only flags so the next sendReport8012 and sendReport8013 calls each report
     * again.
     */
    public static void resetReportFlags() {
        Logger2.logInfo(TAG, "getViewVisibleState view is null", new Object[0]);
        ComprehensiveDataManager.report8013Sent = false;
        ComprehensiveDataManager.report8012Sent = false;
    }
    
    /**
     * Process network data
     *
     * @param result search result
     */
    public static SearchResultPack processSearchResult(
        SearchResultPack result, boolean isAllCategory) {
        // A null pack or an empty card list is returned as is, with no arranging, icon clearing or
        // default counts.
        if (result == null ||
            CollectionUtils2.isEmpty2(result.getSearchCardInfos())) {
            Logger2.logInfo(TAG, "searchResultPack or searchCardInfo is null", new Object[0]);
            return result;
        }
        // Runs first because it rewrites the card list; the loops below and applyDefaultCounts
        // then work on the arranged list, including any generated card.
        arrangeCards(result, isAllCategory);
        List<SearchCardInfo> cardInfos = result.getSearchCardInfos();
        for (SearchCardInfo cardInfo : cardInfos) {
            if (cardInfo == null || CollectionUtils2.isEmpty2(cardInfo.getSuggestionList())) {
                continue;
            }
            List<Suggestion> suggestions = cardInfo.getSuggestionList();
            for (Suggestion sug : suggestions) {
                if (!(sug instanceof SuggestionData)) {
                    continue;
                }
                SuggestionData suggestionData = (SuggestionData) sug;
                // Only SuggestionData entries lose their icon bytes; other Suggestion types keep
                // theirs.
                suggestionData.setSuggestionIconData(new byte[0]);
            }
        }
        applyDefaultCounts(result);
        return result;
    }
    
    public static SearchResultPack applyDefaultCounts(
        SearchResultPack searchResultPack) {
        // Without loaded defaultCounts nothing is stamped and the pack comes back unchanged.
        if (searchResultPack == null ||
            CollectionUtils2.isEmpty2(searchResultPack.getSearchCardInfos()) ||
            defaultCounts == null) {
            Logger2.logErrorMessage(TAG, "searchData or localData is null");
            return searchResultPack;
        }
        List<SearchCardInfo> searchCardInfos = searchResultPack.getSearchCardInfos();
        for (SearchCardInfo cardInfo : searchCardInfos) {
            if (cardInfo == null || CollectionUtils2.isEmpty2(cardInfo.getSuggestionList())) {
                continue;
            }
            Logger2.logInfo(TAG,
                "cardName: " + cardInfo.getPackageName() + " utid: " + cardInfo.getUtid(),
                new Object[0]);
            // Example: "com.android.settings" gives "setting"; if defaultCounts maps setting to 5
            // the card's default count becomes 5. An unlisted package gives an empty string and
            // therefore 0.
            String appType = getCardType(cardInfo.getPackageName());
            Integer defaultCount = 0;
            if (!TextUtils.isEmpty(appType) && defaultCounts.containsKey(appType)) {
                defaultCount = defaultCounts.get(appType);
                Logger2.logInfo(TAG, "card pkgName default count: " + defaultCount,
                    new Object[0]);
            }
            // Cards with a null or empty suggestion list are skipped above and keep whatever
            // default count they had.
            cardInfo.setDefaultCount(defaultCount);
        }
        return searchResultPack;
    }
    
    public static SearchResultPack arrangeCards(
        SearchResultPack resultPack, boolean isAllCategory) {
        // Read before any change; it decides below whether all cards may be shown when none is
        // allowed.
        boolean isAllSearchFinished = resultPack.isAllSearchFinished();
        if (!CollectionUtils2.isEmpty2(hiddenCards)) {
            hiddenCards.clear();
        }
        // The all-category view maps to 1 and every other view to 0; the same mapping goes to
        // getLocalTypes and shouldMergeResults.
        boolean isToUseConfigRules =
            SearchConfigRules.isUseConfigRules(isAllCategory ? 1 : 0);
        Logger2.logInfo(TAG, "isToUseConfigRules : " + isToUseConfigRules, new Object[0]);
        currentCards = resultPack.getSearchCardInfos();
        List<String> localTypes = getLocalTypes(
            isAllCategory ? 1 : 0, isToUseConfigRules);
        // allLocalCards receives every non-null card; each one also goes to localCards when its
        // package name is in localTypes, otherwise to hiddenCards.
        List<SearchCardInfo> allLocalCards = new ArrayList<>(16);
        List<SearchCardInfo> localCards = new ArrayList<>(16);
        for (SearchCardInfo cardInfo : currentCards) {
            if (cardInfo == null) {
                continue;
            }
            allLocalCards.add(cardInfo);
            if (!localTypes.contains(cardInfo.getPackageName())) {
                hiddenCards.add(cardInfo);
            } else {
                localCards.add(cardInfo);
            }
        }
        // Config-rule mode: every non-null card is taken out and only the allowed ones are put
        // back at the front. When merging is on, buildMoreLocalCard refills hiddenCards with the
        // rest and appends a "more" card to localCards; otherwise hiddenCards stays empty and the
        // other cards are dropped with a hide count of 0.
        if (isToUseConfigRules) {
            currentCards.removeAll(allLocalCards);
            hiddenCards.clear();
            if (SearchConfigRules.shouldMergeResults(isAllCategory ? 1 : 0)) {
                buildMoreLocalCard(allLocalCards, localCards);
            }
            currentCards.addAll(0, localCards);
        } else if (allLocalCards.size() > 3 || hiddenCards.size() > 0) {
            currentCards.removeAll(allLocalCards);
            hiddenCards.clear();
            // When the search has finished and no card is allowed, all cards are shown instead if
            // web results in this view are disabled or there is no network, provided there are at
            // most three; this early return skips setHideCount.
            if (isAllSearchFinished && localCards.size() == 0) {
                boolean isConnected = NetworkStatusChangedManager.getInstance().isConnected();
                if (!AllCategoryDataUtil.isWebInAllEnabled(isAllCategory) ||
                    !isConnected) {
                    localCards.addAll(allLocalCards);
                    if (localCards.size() <= 3) {
                        currentCards.addAll(0, localCards);
                        if (resultPack != null) {
                            resultPack.setSearchCardInfo(currentCards);
                        }
                        return resultPack;
                    }
                }
            }
            // Keeps the first three shown cards. Example outside the all-category view: five
            // allowed cards A to E become A, B, C plus a "more" card for D and E, with a hide
            // count of 2. In the all-category view no "more" card is built, so D and E are dropped
            // and the hide count is 0 because hiddenCards was cleared.
            if (localCards.size() > 3) {
                localCards = localCards.subList(0, 3);
            }
            localCards =
                isAllCategory ? localCards : buildMoreLocalCard(allLocalCards, localCards);
            currentCards.addAll(0, localCards);
        }
        if (resultPack != null) {
            resultPack.setSearchCardInfo(currentCards);
            Logger2.logInfo(TAG, "hideCount: " + hiddenCards.size(), new Object[0]);
            // The hide count is the size of hiddenCards, which only buildMoreLocalCard refills
            // after the clears above.
            resultPack.setHideCount(!CollectionUtils2.isEmpty2(hiddenCards)
                ? hiddenCards.size()
                : 0);
        }
        return resultPack;
    }
    
    /**
     * Returns the package names allowed to stay visible. An empty list comes back when the
     * application or its resources are unavailable, and also for any appType other than 0 when
     * config rules are off, which makes arrangeCards treat every card as not allowed.
     */
    public static List<String> getLocalTypes(int appType, boolean isToUseConfigRules) {
        List<String> localTypes = new ArrayList<>(10);
        Application application = HwSearchApp.getInstance();
        if (application == null) {
            Logger2.logErrorMessage(TAG, "application is null");
            return localTypes;
        }
        Resources resources = application.getResources();
        if (resources == null) {
            Logger2.logErrorMessage(TAG, "resources is null");
            return localTypes;
        }
        if (isToUseConfigRules) {
            localTypes = SearchConfigRules.getFilterList(appType);
        } else {
            if (appType == 0) {
                if (DeviceUtils.isV8Device()) {
                    localTypes =
                        Arrays.asList(resources.getStringArray(R.array.local_search_type_v8));
                } else {
                    localTypes =
                        Arrays.asList(resources.getStringArray(R.array.local_search_type));
                }
            }
        }
        return localTypes;
    }
    
    /**
     * Processes hidden local Card data into custom Card data
     *
     * @param hiddenList local Cards that stay shown
     * @return list of processed Cards
     */
    public static List<SearchCardInfo> buildMoreLocalCard(
        List<SearchCardInfo> pinningList, List<SearchCardInfo> hiddenList) {
        // Relies on the caller having cleared hiddenCards: it becomes pinningList minus
        // hiddenList, the cards not being shown, and its size is what arrangeCards reports as the
        // hide count.
        hiddenCards.addAll(pinningList);
        hiddenCards.removeAll(hiddenList);
        // With nothing left out, pinningList is returned and hiddenList is not changed.
        if (hiddenCards.size() == 0) {
            return pinningList;
        }
        List<SearchCardInfo> localSearchCardInfoList = new ArrayList<>();
        // At most the first three left-out cards get an entry; they are copied into a new list
        // rather than viewed through hiddenCards.
        localSearchCardInfoList.addAll(
            hiddenCards.size() > 3 ? hiddenCards.subList(0, 3) : hiddenCards);
        // A single left-out card that is already a check-more card is appended as it is instead of
        // being wrapped in another one.
        if (localSearchCardInfoList.size() == 1 &&
            CardType.TYPE_CHECK_MORE.getValue().equals(
                localSearchCardInfoList.get(0).getUtid())) {
            hiddenList.addAll(localSearchCardInfoList);
            return hiddenList;
        }
        // Builds the summary card: one MoreLocalSuggestionData per left-out card, carrying its
        // package name and an icon key.
        SearchCardInfo tempCard = new SearchCardInfo();
        tempCard.setTitle("moreLocal");
        tempCard.setUtid(CardType.TYPE_CHECK_MORE.getValue());
        List<Suggestion> suggestions = new ArrayList<>(16);
        for (SearchCardInfo localSearchCardInfo : localSearchCardInfoList) {
            MoreLocalSuggestionData suggestion = new MoreLocalSuggestionData();
            suggestion.setPackageName(localSearchCardInfo.getPackageName());
            String base64Icon =
                "fileimage://" + localSearchCardInfo.getPackageName() + "/" +
                    System.currentTimeMillis();
            suggestion.setBase64Icon(base64Icon);
            IconCache.loadIcon(base64Icon, suggestion);
            suggestions.add(suggestion);
            Logger2.logInfo(TAG,
                "localSearchCardInfo name : " + localSearchCardInfo.getPackageName(),
                new Object[0]);
        }
        tempCard.setSuggestionList(suggestions);
        // Appends to the caller's hiddenList and returns that same list, so the caller's list is
        // changed as well.
        hiddenList.add(tempCard);
        return hiddenList;
    }
    
    /**
     * The returned strings are the keys looked up in defaultCounts, so they must match those keys
     * exactly; any unlisted package yields an empty string.
     */
    public static String getCardType(String packageName) {
        if (PackageUtil.isContactsPackage(packageName)) {
            return "contacts";
        } else if (TextUtils.equals(packageName, "com.android.settings")) {
            return "setting";
        } else if (TextUtils.equals(packageName, "com.android.mms") ||
            TextUtils.equals(packageName, "com.hihonor.mms")) {
            return "mms";
        } else if (TextUtils.equals(packageName, "com.android.email") ||
            TextUtils.equals(packageName, "com.huawei.email")) {
            return "email";
        } else if (TextUtils.equals(packageName, "com.android.providers.calendar")) {
            return "calendar";
        } else if (TextUtils.equals(packageName, "com.huawei.notepad") ||
            TextUtils.equals(packageName, "com.example.android.notepad")) {
            return "notepad";
        } else if (TextUtils.equals(packageName, "com.huawei.photos") ||
            TextUtils.equals(packageName, "com.hihonor.photos")) {
            return "phtotos";
        } else if (TextUtils.equals(packageName, "com.huawei.music") ||
            TextUtils.equals(packageName, "com.android.mediacenter")) {
            return "music";
        } else if (TextUtils.equals(packageName, "com.huawei.himovie") ||
            TextUtils.equals(packageName, "com.huawei.himovie.overseas")) {
            return "video";
        } else if (TextUtils.equals(packageName, VendorPackageNames.fileManagerPackage)) {
            return "document";
        } else if (TextUtils.equals(packageName, VendorPackageNames.launcherPackage)) {
            return "app";
        }
        return "";
    }
    
    /**
     * Orders cards by ascending getOrder; a null on either side compares as equal.
     */
    public static class CardOrderComparator implements Comparator<SearchCardInfo>, Serializable {
        @Override
        public int compare(SearchCardInfo info1, SearchCardInfo info2) {
            if (info1 == null || info2 == null) {
                return 0;
            }
            return Integer.compare(info1.getOrder(), info2.getOrder());
        }
    }
    
    /**
     * Gives each card an order number and sorts by it; a null or empty list is left alone.
     */
    public static void reorderSearchResults(List<SearchCardInfo> cardInfos) {
        if (cardInfos == null || cardInfos.size() <= 0) {
            return;
        }
        SortedCategoryManager sortedCategoryManager = SortedCategoryManager.getInstance();
        List<String> categoryList;
        // Uses the loaded category list when SortedCategoryManager has one, otherwise the resource
        // array for this device type.
        if (sortedCategoryManager.isLoaded()) {
            categoryList = sortedCategoryManager.getCategories();
        } else {
            if (DeviceUtils.isV8Device()) {
                categoryList =
                    Arrays.asList(
                        HwSearchApp.getInstance().getResources()
                            .getStringArray(R.array.local_search_sort_subtitle_type_v8));
            } else {
                categoryList =
                    Arrays.asList(
                        HwSearchApp.getInstance().getResources().getStringArray(
                            R.array.local_search_sort_subtitle_type));
            }
        }
        // An empty category list leaves the cards unsorted.
        if (categoryList == null || categoryList.isEmpty()) {
            return;
        }
        // Network cards get the category count plus one, which places them after every local card
        // that matched a category.
        int webTypeOrder = categoryList.size();
        for (SearchCardInfo cardInfo : cardInfos) {
            if (cardInfo == null) {
                Logger2.logInfo(TAG, "m:reOrderSearchResults searchCardInfo is null",
                    new Object[0]);
                continue;
            }
            // Each category has a 1-based position, and a local card takes the position of the
            // category equal to its package name, keeping its previous order if none matches.
            // Example: with categories p1, p2, p3, a local card for p2 gets 2 and a network card
            // gets 4.
            int order = 0;
            for (String category : categoryList) {
                order += 1;
                String packageName = cardInfo.getPackageName();
                if (cardInfo.isLocalSearch()) {
                    if (category.equals(packageName)) {
                        cardInfo.setOrder(order);
                    }
                } else {
                    cardInfo.setOrder(webTypeOrder + 1);
                }
            }
        }
        cardInfos.sort(new CardOrderComparator());
    }
    
    /**
     * Must run before applyDefaultCounts; each call replaces the map with the one for the given
     * view.
     */
    public static void loadDefaultCounts(boolean isAllCategory) {
        defaultCounts = SearchConfigRules.getDefaultCounts(
            isAllCategory ? 1 : 0);
    }
    
    /**
     * getGlobalVisibleRect returns true when any part of the view is visible on screen; the filled
     * rectangle is discarded, and a null view counts as not visible.
     */
    public static boolean isViewVisible(View view) {
        if (view == null) {
            Logger2.logErrorMessage(TAG, "getViewVisibleState view is null");
            return false;
        }
        Rect rect = new Rect();
        return view.getGlobalVisibleRect(rect);
    }

    /**
     * Reports only on the first call since start-up or since resetReportFlags; the flag is set
     * before the report call.
     */
    public static void sendReport8012() {
        if (!ComprehensiveDataManager.report8012Sent) {
            Logger2.logInfo(TAG, "report8012 now", new Object[0]);
            ComprehensiveDataManager.report8012Sent = true;
            ReportManager2.getInstance().report8012();
        }
    }
    
    /**
     * Same once-only rule; the searchType and resultType of later calls are ignored until the flag
     * is reset.
     */
    public static void sendReport8013(String searchType, String resultType) {
        if (!ComprehensiveDataManager.report8013Sent) {
            Logger2.logInfo(TAG, "report8013 now", new Object[0]);
            ComprehensiveDataManager.report8013Sent = true;
            ReportManager2.getInstance().report8013(searchType, resultType);
        }
    }
}
