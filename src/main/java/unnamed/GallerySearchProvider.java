/*
 * Searches the on-device gallery index through an ODMF search proxy and turns the hits into search
 * cards with thumbnails. Static checks decide whether the feature can be offered at all.
 * searchCards runs the plain device query and, when filter entities rewrite it, a second query on
 * an IO pool. It merges the two by media id and drops hits whose files the media store no longer
 * lists. It fetches a separate total only when a full page came back. buildCardInfo wraps up to
 * twelve thumbnails plus a "search with other" entry in one card.
 */
package unnamed;

import android.app.Application;
import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.suggestion.GallerySuggestion;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.systemsdk.nb.searchmanager.client.SearchServiceProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class GallerySearchProvider {
    /**
     * Each activity name is fixed once at class load from the device check, picking the hihonor or
     * huawei gallery package.
     */
    public static final String searchActivityName = DeviceUtil3.isHonorDevice()
            ? "com.hihonor.gallery.app.SearchMainActivity"
            : "com.huawei.gallery.app.SearchMainActivity";
    public static final String searchTimeBucketActivityName = DeviceUtil3.isHonorDevice()
            ? "com.hihonor.gallery.app.SearchTimeBucketAlbumActivity"
            : "com.huawei.gallery.app.SearchTimeBucketAlbumActivity";
    public static final String singlePhotoActivityName = DeviceUtil3.isHonorDevice()
            ? "com.hihonor.gallery.app.SinglePhotoActivity"
            : "com.huawei.gallery.app.SinglePhotoActivity";
    /**
     * Read once at class load, with true passed as the fallback value.
     */
    public static final boolean searchEnabled =
            SystemPropertiesUtil.getBooleanProperty("ro.feature.gallery.search_enable", true);
    /**
     * An empty result gives no card while this is true. When it is false, a placeholder card
     * holding an empty GallerySuggestion is returned instead.
     */
    public boolean showEmptyCard = true;

    public static boolean isSearchBundleInstalled() {
        // The com.android.gallery3d package is accepted without looking at its splits.
        if ("com.android.gallery3d".equals(PackageUtil.getPackageName())) {
            HiSearchLog.logInfo("GallerySH", "isBundleFeatureInstalled old gallery pkg");
            return true;
        }
        ApplicationInfo appInfo = PackageUtil.getApplicationInfo(PackageUtil.getPackageName());
        String msg = "";
        if (appInfo == null) {
            msg = "isBundleFeatureInstalled appinfo null";
        } else if (appInfo.splitNames != null) {
            String[] bundleNames = appInfo.splitNames;
            for (String name : bundleNames) {
                if (name.toLowerCase(Locale.ENGLISH).contains("search")) {
                    return true;
                }
            }
            return false;
        } else {
            msg = "isBundleFeatureInstalled bundleNames null";
        }
        HiSearchLog.logErrorMessage("GallerySH", msg);
        return false;
    }

    public static boolean isSearchUsable() {
        String msg = "";
        // Any one of these three conditions disables search before package or lock checks run.
        if (DeviceUtil5.hasAgreedPrivacy() || !DeviceUtil3.isSupportedDevice() || Utilities.isOverseas()) {
            msg = "search disable";
        } else {
            String pkgName = PackageUtil.getPackageName();
            if (TextUtils.isEmpty(pkgName) || !DeviceUtil5.isPcSupported() ||
                    !OdmfManager.getInstance().supportsGallerySearch()) {
                msg = "not install or permission";
            } else {
                ContentResolver contentResolver = HwSearchApp.getInstance().getContentResolver();
                // App lock blocks search only when the lock feature is on and the gallery package
                // appears in the semicolon-separated lock list.
                boolean appLockOn = Settings.Secure.getInt(contentResolver,
                        "app_lock_func_status", 0) == 1;
                // Appending ";" lets the last entry match too, and matching pkgName + ";" keeps a
                // longer name that starts with pkgName from counting. For example, "a.b;com.x"
                // becomes "a.b;com.x;", which contains "com.x;".
                boolean inAppLockList =
                        (Settings.Secure.getString(contentResolver, "app_lock_list") + ";").contains(pkgName + ";");
                if (!appLockOn || !inAppLockList) {
                    // When not locked, the answer comes from DeviceUtil5.isAllowed for the current
                    // package.
                    return DeviceUtil5.isAllowed(DeviceUtil5.getCurrentPackage());
                }
                msg = "app lock";
            }
        }
        HiSearchLog.logErrorMessage("GallerySH", msg);
        return false;
    }

    public static boolean isGallerySearchSupported() {
        // Unsupported devices return false without logging.
        if (!DeviceUtil3.isSupportedDevice()) {
            return false;
        }
        String msg = "";
        // Checked in order: ODMF and its search component, then the system property, then the
        // gallery's search bundle.
        if (!OdmfManager.isOdmfInstalled() || !OdmfManager.isSearchInstalled()) {
            msg = "odmf not installed";
        } else if (!searchEnabled) {
            msg = "device not support";
        } else if (isSearchBundleInstalled()) {
            return true;
        } else {
            msg = "gallery search apk not install";
        }
        HiSearchLog.logErrorMessage("GallerySH", msg);
        return false;
    }

    /**
     * Returns at most one card; start and count page through the index. Every early exit before
     * card building returns an empty immutable list.
     */
    public List<SearchCardInfo> searchCards(final String keyWord, final int start, final int count) {
        long startTime = System.currentTimeMillis();
        HiSearchLog.logInfo("GallerySH", "Keypoint graphic start query: " + keyWord +
                " start:" + start + " count:" + count);
        // In restricted mode an empty keyword or a single digit such as "7" is refused.
        if (DeviceUtil3.isRestrictedMode(ExposureTracker.getContext())) {
            if (RegexUtil.matches(keyWord, "[0-9]*") && keyWord.length() <= 1) {
                return Collections.emptyList();
            }
        }

        if (RegexUtil.isBlank(keyWord)) {
            return Collections.emptyList();
        }
        // Entity matches from the filter manager rewrite the query; without them query equals
        // originQuery and only one search runs.
        List filterResult = FilterManager.getInstance().search(keyWord);
        String originQuery = OdmfQueryHelper.buildDeviceQuery(keyWord, null);
        String query;
        if (!CollectionUtils2.isEmpty2(filterResult)) {
            HiSearchLog.logVerbose("GallerySH", "Keypoint graphic query handle entity: " + filterResult.toString());
            query = OdmfQueryHelper.buildFilteredQuery(keyWord, filterResult, null);
        } else {
            query = originQuery;
        }
        HiSearchLog.logInfo("GallerySH", "Keypoint graphic query handle time:" +
                (System.currentTimeMillis() - startTime));
        HiSearchLog.logVerbose("GallerySH", "Keypoint graphic query handle res:" + query);

        if (TextUtils.isEmpty(query)) {
            HiSearchLog.logErrorMessage("GallerySH", "getMediaItemCount invalid query.");
            return Collections.emptyList();
        }
        SearchServiceProxy searchProxy = OdmfManager.getInstance().getSearchProxy();
        if (searchProxy == null) {
            HiSearchLog.logErrorMessage("GallerySH", "searchServiceProxy null");
            return Collections.emptyList();
        }
        HiSearchLog.logVerbose("GallerySH", "Keypoint graphic get proxy time: " +
                (System.currentTimeMillis() - startTime));
        // The session opened here is ended by endSearch before the cards are built.
        SearchIndexEngine session = searchProxy.beginSearch(DefaultGroupConstants.DEFAULT_GROUP,
                PackageUtil.getPackageName());
        if (session == null) {
            HiSearchLog.logErrorMessage("GallerySH", "getMediaItemCount invalid search session.");
            return Collections.emptyList();
        }
        HiSearchLog.logVerbose("GallerySH", "Keypoint graphic beginSearch time:" +
                (System.currentTimeMillis() - startTime));
        // The entity-rewritten query runs in parallel with the original one
        Future<List<SearchResultItem>> entityFuture = null;
        // Skipped when no entities rewrote the query, since both searches would run the same
        // query.
        if (!query.equals(originQuery)) {
            entityFuture = ThreadPoolManager.getInstance().submitIo(new Callable<List<SearchResultItem>>() {
                @Override
                public List<SearchResultItem> call() throws Exception {
                    return session.searchIndex(query, start, count);
                }
            });
        }

        // The original query runs on the calling thread while the entity search is pending.
        List<SearchResultItem> results = session.searchIndex(originQuery, start, count);
        results.size();
        if (entityFuture != null) {
            try {
                // Entity results get at most 300 ms after the original search returns. On timeout
                // or any failure only the original results are used.
                List<SearchResultItem> entityResults = entityFuture.get(300, TimeUnit.MILLISECONDS);
                if (entityResults.size() > 0) {
                    entityResults.size();
                    mergeSearchResults(results, entityResults);
                }
            } catch (Exception e) {
                HiSearchLog.logErrorMessage("GallerySH", "Keypoint gallery rewrite search exception" +
                        " fail, timeout query:" + keyWord);
            }
        }

        HiSearchLog.logInfo("GallerySH",
                "Keypoint graphic search time: " + (System.currentTimeMillis() - startTime) +
                        " size:" + results.size() + " count:" + count);
        if (results == null) {
            HiSearchLog.logErrorMessage("GallerySH", "indexData empty.");
            return Collections.emptyList();
        }
        // Hits whose files are no longer in the media store are removed before counting.
        List<SearchResultItem> filterResults = filterExistingItems(results);
        int itemCount = filterResults.size();
        // A page filled exactly to count means more hits may exist, so the total comes from
        // countSearchHits on the possibly rewritten query. For example, count 12 with 12 surviving
        // items triggers the count, while 11 surviving items keep 11.
        if (itemCount == count) {
            itemCount = session.countSearchHits(query);
            HiSearchLog.logInfo("GallerySH", "Keypoint graphic get count time: " +
                    (System.currentTimeMillis() - startTime) + " size:" + itemCount);
        }
        searchProxy.endSearch(DefaultGroupConstants.DEFAULT_GROUP, PackageUtil.getPackageName(), session);
        HiSearchLog.logVerbose("GallerySH", "Keypoint graphic endSearch time: " +
                (System.currentTimeMillis() - startTime) + " size:" + itemCount);
        // The count passed on is either the filtered page size or the full hit total from above.
        List<SearchCardInfo> list = buildCardInfo(keyWord, filterResults, itemCount, query);
        HiSearchLog.logInfo("GallerySH", "Keypoint graphic get card time:: " +
                (System.currentTimeMillis() - startTime));
        return list;
    }

    public final List<SearchCardInfo> buildCardInfo(String keyWord, List<SearchResultItem> resultList,
                                   int count, String query) {
        // The list holds at most one card; the empty branch returns it empty or with a
        // placeholder.
        List<SearchCardInfo> cardList = new ArrayList<>(10);
        SearchCardInfo cardInfo = new SearchCardInfo();
        if (resultList == null || resultList.isEmpty()) {
            if (!showEmptyCard) {
                HiSearchLog.logInfo("GallerySH", "return empty cardinfo");
                List<Suggestion> list =
                        Arrays.asList(new GallerySuggestion(null, 0, null));
                cardInfo.setSuggestionList(list);
                cardList.add(cardInfo);
            }
            return cardList;
        } else {
            cardInfo.setPackageName(PackageUtil.getPackageName());
            cardInfo.setTitle(PackageUtil.getAppLabel(PackageUtil.getPackageName()));
            cardInfo.setLocalSearch(true);
            cardInfo.setTotalNum(count);
            // Thumbnails come first, followed by the entry that searches elsewhere with the same
            // text and query.
            List<Suggestion> list = Arrays.asList(
                    buildGallerySuggestion(keyWord, resultList, count, query),
                    buildSearchSuggestion(keyWord, query, count));
            cardInfo.setSuggestionList(list);
            // Marks the card as a photo card for its consumers.
            cardInfo.setUtid(CardType.TYPE_PHOTO.getValue());
            cardList.add(cardInfo);
            return cardList;
        }
    }

    public final GallerySuggestion buildGallerySuggestion(String name,
            List<SearchResultItem> indexDataList, int count, String query) {
        // The suggestion always carries name, total count and query; thumbnails are added only for
        // a non-empty list.
        GallerySuggestion gallerySuggestion = new GallerySuggestion(name, count, query);

        if (indexDataList != null && !indexDataList.isEmpty()) {
            SearchResultItem firstItem = indexDataList.get(0);
            // The device name is taken from the first hit only.
            gallerySuggestion.setDeviceName(firstItem.getString("d_device_name"));
        } else {
            return gallerySuggestion;
        }

        List<CardInfo3> mediaItemList = new ArrayList<>(indexDataList.size());
        int size = 0;
        // Stops after 12 accepted items. Null or hidden entries don't count toward 12, so the
        // whole list may be scanned.
        for (int index = 0; index < indexDataList.size() && size < 12; ++index) {
            SearchResultItem resultItem = indexDataList.get(index);
            if (resultItem == null) {
                continue;
            }
            String key = resultItem.getString("mini_key");
            String path = resultItem.getString("d_file_path");
            int type = resultItem.getInt("d_media_type");
            int orientation = resultItem.getInt("d_orientation");
            Bitmap bitmap = ThumbnailCache.getInstance().loadThumbnail(key, orientation, path);
            // An item is dropped only when no thumbnail loads and its file is missing; a loaded
            // thumbnail keeps it even if the file is gone.
            if (bitmap == null && !new File(path).exists()) {
                HiSearchLog.logInfo("GallerySH", "hidden photo " + index);
                continue;
            }
            String dateTaken = resultItem.getString("d_show_date_taken");
            String mediaId = resultItem.getString("d_id");

            // Builder fields carry media data: rank holds media type, title the media id, subtitle
            // the path, count the orientation, detail URL the date taken, and WAP URL the mini
            // key.
            CardInfo3.Builder2 builder = new CardInfo3.Builder2();
            builder.setBitmap(bitmap);
            builder.setRank(type);
            builder.setTitle(mediaId);
            builder.setSubtitle(path);
            builder.setCount(orientation);
            builder.setDetailUrl(dateTaken);
            String iconUrl = "fileimage://" + dateTaken + "/"
                    + type + "/" + mediaId;
            builder.setIconUrl(iconUrl);
            builder.setWapUrl(key);
            CardInfo3 mediaInfo = builder.build();
            // Stored in IconCache under its icon URL.
            IconCache.put(mediaInfo.getIconUrl(), mediaInfo);
            mediaItemList.add(mediaInfo);
            size++;
        }
        gallerySuggestion.setGalleryMediaItemList(mediaItemList);
        return gallerySuggestion;
    }

    /**
     * Keeps the order of itemList and returns a new mutable list. A null or empty input, or no
     * application instance, gives an empty list.
     */
    public final List<SearchResultItem> filterExistingItems(List<SearchResultItem> itemList) {
        List<SearchResultItem> resultList = new ArrayList<>(10);
        if (itemList == null || itemList.isEmpty()) {
            HiSearchLog.logErrorMessage("GallerySH", "indexDataList null");
            return resultList;
        }
        if (HwSearchApp.getInstance() == null) {
            return resultList;
        }
        // Indexes match itemList, and null items leave a null slot in the array.
        String[] omdfFilePath = new String[itemList.size()];
        int size = itemList.size();
        for (int index = 0; index < size; index++) {
            SearchResultItem item = itemList.get(index);
            if (item != null) {
                omdfFilePath[index] = item.getString("d_file_path");
            }
        }
        // Keep only the items whose file is still known to the media store
        List<String> files = queryExistingFilePaths(omdfFilePath);
        // Every item whose path was returned is kept, including several items sharing one path.
        for (int index = 0; index < size; index++) {
            if (files.contains(omdfFilePath[index])) {
                resultList.add(itemList.get(index));
            }
        }
        return resultList;
    }

    public final List<String> queryExistingFilePaths(String[] paths) {
        if (paths == null || paths.length == 0) {
            return Collections.emptyList();
        }
        HiSearchLog.logInfo("GallerySH", "omdfFilePath size " + paths.length);
        Application application = HwSearchApp.getInstance();
        if (application == null) {
            return Collections.emptyList();
        }
        ContentResolver contentResolver = application.getContentResolver();
        if (contentResolver == null) {
            HiSearchLog.logErrorMessage("GallerySH", "contentResolver null");
            return Collections.emptyList();
        }
        // Builds one OR clause per path, with the paths bound as selection arguments; three paths
        // give "_data=? or _data=? or _data=?".
        StringBuilder path = new StringBuilder();
        for (int i = 0; i < paths.length; ++i) {
            path.append("_data=?");
            if (i != paths.length - 1) {
                path.append(" or ");
            }
        }
        List<String> strings = new ArrayList<>(10);
        Cursor cursor = null;
        // If any exception is thrown, the paths read so far are returned, possibly none, so the
        // caller drops every item not listed.
        try {
            // A null projection asks the media store for all columns of matching rows.
            cursor = contentResolver.query(MediaStore.Files.getContentUri("external"), null,
                    path.toString(), paths, null);
            if (cursor != null) {
                HiSearchLog.logInfo("GallerySH", "cursor count " + cursor.getCount());
                while (cursor.moveToNext()) {
                    strings.add(cursor.getString(cursor.getColumnIndex("_data")));
                }
            }
        } catch (CursorIndexOutOfBoundsException e) {
            HiSearchLog.logErrorMessage("GallerySH", "CursorIndexOutOfBounds");
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("GallerySH", "Cursor ex");
        } finally {
            // The cursor is closed on every path, including failures.
            if (cursor != null) {
                cursor.close();
            }
        }
        return strings;
    }

    /**
     * Carries the search text, query JSON and photo count so the entry can repeat the same search.
     */
    public final MoreOnlineSuggestion buildSearchSuggestion(String text, String query, int count) {
        MoreOnlineSuggestion onlineSuggestion =
                new MoreOnlineSuggestion(PackageUtil.getPackageName(),
                        DeviceUtil5.getString(HwSearchApp.getInstance(), R.string.menu_text_search_with_other));
        onlineSuggestion.setSearchText(text);
        onlineSuggestion.setQueryJson(query);
        onlineSuggestion.setPhotoCount(count);
        onlineSuggestion.setPackageName(PackageUtil.getPackageName());
        return onlineSuggestion;
    }

    public final void mergeSearchResults(List<SearchResultItem> results,
                                    List<SearchResultItem> entityResults) {
        // Original media ids form the dedup key. Entity hits with a new d_id are appended to
        // results in place; for example, ids {1,2} and {2,3} give results 1,2,3 with one added.
        Set<String> idSet = new HashSet<>(results.size() + entityResults.size());
        for (SearchResultItem item : results) {
            idSet.add(item.getString("d_id"));
        }
        // Original size, kept only for the log line below.
        int radio = results.size();
        int identityResultSize = 0;
        for (SearchResultItem item : entityResults) {
            if (!idSet.contains(item.getString("d_id"))) {
                results.add(item);
                identityResultSize++;
            }
        }
        HiSearchLog.logInfo("GallerySH",
                "MergeSearchResult: ori query result size:" + radio +
                        ", entity query result size:" + entityResults.size() +
                        ", add result size:" + identityResultSize);
    }
}
