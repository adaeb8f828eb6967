/*
 * Runs one text search over the local indexes of several third-party apps and turns each app's
 * hits into a search card. searchThirdApp builds a JSON query that matches the text against the
 * fields from getQueryKeys. It opens a search session per app through the search service proxy and
 * submits each session's searchIndex call to an IO thread pool, so the apps search concurrently.
 * It then waits on each future in turn, ends that app's session and hands the hits to
 * buildCardInfo, which uses toSuggestions to map index records to suggestions. The early-exit
 * paths cancel the tasks still pending and end their sessions.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.suggestion.InAppLocalBaseSuggestion;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.systemsdk.nb.searchmanager.client.SearchServiceProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdAppSearchHelper {
    /**
     * Field names as stored in the apps' index records, used both for lookups and for the query's
     * field list; their exact spelling and casing must match the records.
     */
    public static String orderDeliverDetailsKey = "orderDeliverdetails";
    public static String rankingTagKey = "rankingTag";
    public static String appTypeKey = "appType";
    public static String contentTypeKey = "contentType";
    public static String displayNameKey = "displayName";
    public static String descriptionKey = "description";
    public static String titleKey = "title";
    public static String metadataModificationDateKey = "metadataModificationDate";
    public static String keyWordsKey = "keyWords";
    public static String darkThumbnailUrlKey = "darkThumbnailURL";
    public static String thumbnailUrlKey = "thumbnailURL";
    public static String logoUrlKey = "logoURL";
    public static String rankingHintKey = "rankingHint";
    public static String uniqueIdentifierKey = "uniqueIdentifier";
    public static String groupIdKey = "groupId";
    public static String dataUriKey = "dataURI";
    public static String expirationDateKey = "expirationDate";
    public static String startDateKey = "startDate";
    public static String endDateKey = "endDate";
    public static String categoryKey = "category";
    public static String isBrowsedKey = "isBrowsed";
    public static String isAddedToCollectionKey = "isAddedtoCollection";
    public static String isAddedToChartKey = "isAddedtoChart";
    public static String productPriceKey = "productPrice";
    public static String productRatingKey = "productRating";
    public static String saleNumberKey = "saleNumber";
    public static String isPriceDropKey = "isPriceDrop";
    public static String storeStatusKey = "storeStatus";
    public static String orderStatusKey = "orderStatus";

    /**
     * Wraps one app's hits in a card. With null or empty items it returns a blank card with no
     * package, title or suggestions set, and searchThirdApp still adds such cards. num becomes the
     * card's total and is passed separately because toSuggestions may drop duplicates.
     */
    public static SearchCardInfo buildCardInfo(List<SearchResultItem> items, int num, String appName) {
        SearchCardInfo card = new SearchCardInfo();
        if (items != null && !items.isEmpty()) {
            card.setPackageName(appName);
            card.setTitle(PackageUtil.getAppName(appName));
            card.setLocalSearch(true);
            card.setTotalNum(num);
            card.setSuggestionList(toSuggestions(items));
            // Category and card type are the same fixed values for every app's card.
            card.setCategory(1001);
            card.setUtid(CardType.TYPE_TAOBAO.getValue());
            return card;
        }
        return card;
    }

    /**
     * Fields the query text is matched against; searchThirdApp places this list as a JSON array
     * under the query text. A new list is built on each call.
     */
    public static List<String> getQueryKeys() {
        ArrayList<String> keys = new ArrayList(10);
        keys.add(displayNameKey);
        keys.add(descriptionKey);
        keys.add(keyWordsKey);
        keys.add(rankingHintKey);
        keys.add(titleKey);
        return keys;
    }

    /**
     * Returns one card per app whose task was submitted, in HashMap order of app names rather than
     * appNames order. Returns an empty list if the query is rejected, the proxy is missing, any
     * session cannot be begun or any search yields null. offset and limit pass through unchanged
     * to each app's searchIndex.
     */
    public static List<SearchCardInfo> searchThirdApp(final String query, final int offset, final int limit, List<String> appNames) throws JSONException {
        long startTime = System.currentTimeMillis();
        HiSearchLog.info("ThirdSH", "Keypoint thirdApp start query: " + query + " start:" + offset + " count:" + limit);
        // In limited mode, queries of at most one character that match the digit pattern are
        // rejected before any search starts.
        if (LocalSearchService.isLimitedMode(ExposureTracker.getContext()) && RegexUtil.matches(query, "[0-9]*") && query.length() <= 1) {
            return Collections.emptyList();
        }
        if (RegexUtil.isInvalidQuery(query)) {
            return Collections.emptyList();
        }

        // For query shoe this yields
        // {"filterCondition":"","query":{"shoe":["displayName","description","keyWords","rankingHint","title"]}},
        // though key order may vary; the query text itself is the key, mapped to the fields to
        // search.
        JSONObject queryJson = new JSONObject();
        queryJson.put("filterCondition", "");
        JSONObject queryObj = new JSONObject();
        queryObj.put(query, new JSONArray(getQueryKeys()));
        queryJson.put("query", queryObj);
        final String jsonQuery = queryJson.toString();
        HiSearchLog.info("ThirdSH", "Keypoint thirdApp query handle time:" + (System.currentTimeMillis() - startTime));
        HiSearchLog.debug("ThirdSH", "Keypoint thirdApp query handle res:" + jsonQuery);
        if (TextUtils.isEmpty(jsonQuery)) {
            HiSearchLog.error("ThirdSH", "get invalid thirdApp query.");
            return Collections.emptyList();
        }

        // One proxy is fetched here and used to begin and end the session of every app.
        SearchServiceProxy proxy = OdmfManager.getInstance().getSearchServiceProxy();
        if (proxy == null) {
            HiSearchLog.error("ThirdSH", "searchServiceProxy null");
            return Collections.emptyList();
        }

        HiSearchLog.debug("ThirdSH", "Keypoint thirdApp get proxy time: " + (System.currentTimeMillis() - startTime));
        List<SearchCardInfo> result = new ArrayList();
        // Maps each app name to its pending future and open session; an app gets an entry only if
        // its task was submitted.
        Map<String, TaskHolder> tasks = new HashMap(10);

        for (int i = 0; i < appNames.size(); i++) {
            // Access is enabled for each app before its session is begun.
            proxy.setAccessible(appNames.get(i), true);
            final SearchIndexEngine session = proxy.beginSearch(DefaultGroupConstants.DEFAULT_GROUP, appNames.get(i));
            // A missing session aborts the whole search: tasks already submitted are cancelled
            // with interruption and their sessions ended, and no cards are returned, even for apps
            // that already started.
            if (session == null) {
                HiSearchLog.error("ThirdSH", "getMediaItemCount invalid search session.");
                for (Map.Entry<String, TaskHolder> begun : tasks.entrySet()) {
                    begun.getValue().getFuture().cancel(true);
                    proxy.endSearch(DefaultGroupConstants.DEFAULT_GROUP, begun.getKey(), begun.getValue().getTask());
                }
                return Collections.emptyList();
            }

            HiSearchLog.debug("ThirdSH", "Keypoint thirdApp beginSearch time:" + appNames.get(i) + (System.currentTimeMillis() - startTime));
            // session, jsonQuery, offset and limit are captured by the Callable, so each app
            // searches on the IO pool while this thread goes on to the next app.
            Future<List<SearchResultItem>> searchTask = ThreadPoolManager.getInstance().submitIo(new Callable<List<SearchResultItem>>() {
                @Override
                public List<SearchResultItem> call() throws Exception {
                    return session.searchIndex(jsonQuery, offset, limit);
                }
            });

            // If submitIo returns null the app gets no map entry and therefore no card.
            if (searchTask != null) {
                TaskHolder taskHolder = new TaskHolder();
                taskHolder.setFuture(searchTask);
                taskHolder.setTask(session);
                tasks.put(appNames.get(i), taskHolder);
            }
        }

        // Results are collected one app at a time, so the total wait can grow to three seconds for
        // each app whose search is still running.
        Iterator taskIterator = tasks.entrySet().iterator();
        while (taskIterator.hasNext()) {
            Map.Entry<String, TaskHolder> entry = (Map.Entry) taskIterator.next();
            String appName = entry.getKey();
            TaskHolder taskHolder = entry.getValue();
            Future<List<SearchResultItem>> future = (Future) taskHolder.getFuture();
            SearchIndexEngine taskSession = taskHolder.getTask();

            // totalNum stays 0 unless the search returns hits; it is the raw hit count before
            // duplicates are removed.
            int totalNum = 0;
            List<SearchResultItem> indexData = new ArrayList<SearchResultItem>();
            try {
                // Each app's search gets at most three seconds
                indexData = future.get(3000L, TimeUnit.MILLISECONDS);
                if (indexData.size() > 0) {
                    totalNum = indexData.size();
                }
            } catch (Exception e) {
                HiSearchLog.error("ThirdSH", "Keypoint thirdApp rewrite search exception fail, timeout query:" + query);
            }

            HiSearchLog.info("ThirdSH", "Keypoint thirdApp search time: " + (System.currentTimeMillis() - startTime) + " size:" + (indexData == null ? 0 : indexData.size()) + " count:" + limit);
            // The session is ended whether the search succeeded, failed or timed out, and before
            // its result is checked.
            proxy.endSearch(DefaultGroupConstants.DEFAULT_GROUP, appName, taskSession);
            // A null result aborts everything: the remaining tasks are cancelled and their
            // sessions ended, and cards already built for earlier apps are discarded.
            if (indexData == null) {
                HiSearchLog.error("ThirdSH", "indexData empty.");
                while (taskIterator.hasNext()) {
                    Map.Entry<String, TaskHolder> rest = (Map.Entry) taskIterator.next();
                    rest.getValue().getFuture().cancel(true);
                    proxy.endSearch(DefaultGroupConstants.DEFAULT_GROUP, rest.getKey(), rest.getValue().getTask());
                }
                return Collections.emptyList();
            }
            HiSearchLog.debug("ThirdSH", "Keypoint thirdApp endSearch time: " + (System.currentTimeMillis() - startTime) + " size:" + totalNum);
            SearchCardInfo searchCardInfo = buildCardInfo(indexData, totalNum, appName);
            // Both calls reorder the card's suggestion list, which toSuggestions may have
            // shortened below totalNum by dropping duplicate names.
            SuggestionSorter.sortInChunks(searchCardInfo.getSuggestionList(), totalNum);
            ThirdAppClickSort.moveToFront(searchCardInfo.getSuggestionList(), query, appName);
            result.add(searchCardInfo);
            HiSearchLog.info("ThirdSH", "Keypoint thirdApp get card time:: " + (System.currentTimeMillis() - startTime));
        }

        return result;
    }

    /**
     * Converts index records to suggestions in input order, keeping only the first record for each
     * displayName and skipping records whose value map is empty. Missing fields become empty
     * strings. For example, records named A, B, A give two suggestions, A then B.
     */
    public static List<Suggestion> toSuggestions(List<SearchResultItem> items) {
        List<Suggestion> suggestions = new ArrayList(items == null ? 0 : items.size());
        if (items == null || items.isEmpty()) {
            return suggestions;
        }

        List<String> titles = new ArrayList();

        for (int i = 0; i < items.size(); i++) {
            Map<String, Object> item = items.get(i).getIndexData().getValues();
            // Each non-empty record must contain displayName because its value is dereferenced
            // directly; the linear contains check makes duplicate filtering quadratic in the
            // number of hits.
            if (!item.isEmpty() && !titles.contains(item.get("displayName").toString())) {
                titles.add(item.get("displayName").toString());
                InAppLocalBaseSuggestion suggestion = new InAppLocalBaseSuggestion();
                suggestion.setContentType(item.getOrDefault(contentTypeKey, "").toString());
                suggestion.setDisplayName(item.getOrDefault(displayNameKey, "").toString());
                suggestion.setDescription(item.getOrDefault(descriptionKey, "").toString());
                suggestion.setDataUri(item.getOrDefault(dataUriKey, "").toString());
                suggestion.setProductPrice(item.getOrDefault(productPriceKey, "").toString());
                suggestion.setProductRating(item.getOrDefault(productRatingKey, "").toString());
                suggestion.setOrderStatus(item.getOrDefault(orderStatusKey, "").toString());
                suggestion.setOrderDeliverdetails(item.getOrDefault(orderDeliverDetailsKey, "").toString());
                suggestion.setMetadataModificationDate(item.getOrDefault(metadataModificationDateKey, "").toString());
                suggestion.setStoreStatus(item.getOrDefault(storeStatusKey, "").toString());
                // The divider follows the input index, not the output position. If record 0 is
                // skipped for being empty, the first suggestion shown, taken from index 1, still
                // gets a divider.
                suggestion.setIsShowDivider(i != 0);
                suggestion.setUniqueIdentifier(item.getOrDefault(uniqueIdentifierKey, "").toString());
                suggestion.setDarkThumbnailURL(item.getOrDefault(darkThumbnailUrlKey, "").toString());
                suggestion.setThumbnailURL(item.getOrDefault(thumbnailUrlKey, "").toString());
                suggestion.setLogoUrl(item.getOrDefault(logoUrlKey, "").toString());
                suggestion.setRankingHint(item.getOrDefault(rankingHintKey, "").toString());
                suggestion.setUniqueIdentifier(item.getOrDefault(uniqueIdentifierKey, "").toString());
                suggestion.setGroupId(item.getOrDefault(groupIdKey, "").toString());
                suggestion.setExpirationDate(item.getOrDefault(expirationDateKey, "").toString());
                suggestion.setStartDate(item.getOrDefault(startDateKey, "").toString());
                suggestion.setEndDate(item.getOrDefault(endDateKey, "").toString());
                suggestion.setCategory(item.getOrDefault(categoryKey, "").toString());
                suggestion.setIsBrowsed(item.getOrDefault(isBrowsedKey, "").toString());
                suggestion.setIsAddedtoCollection(item.getOrDefault(isAddedToCollectionKey, "").toString());
                suggestion.setIsAddedtoChart(item.getOrDefault(isAddedToChartKey, "").toString());
                suggestion.setSaleNumber(item.getOrDefault(saleNumberKey, "").toString());
                suggestion.setIsPriceDrop(item.getOrDefault(isPriceDropKey, "").toString());
                suggestion.setRankTag(item.getOrDefault(rankingTagKey, "").toString());
                suggestion.setAppType(item.getOrDefault(appTypeKey, "").toString());
                suggestion.setIsPriceDrop(item.getOrDefault(isPriceDropKey, "").toString());
                suggestions.add(suggestion);
            }
        }

        return suggestions;
    }
}
