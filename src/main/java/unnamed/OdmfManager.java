/*
 * Manages two system service connections, a search service proxy and a data service proxy, and
 * offers storage operations on them for search history, click history and app usage records.
 * connect() creates one observable per service, zips them so that both must report success, and
 * then either runs initSuggester on an IO thread or retries connect a limited number of times. The
 * flags mDataConnected, searchConnected and searchAvailable are set by the service callbacks and
 * gate the queries, inserts and deletes. When a service is down, those methods log and return an
 * empty list, zero or false. turnOnSwitch and turnOffSwitch rewrite the stored switch records for
 * "hisearch", and turning off also disconnects and clears the flags.
 */
package unnamed;

import android.content.Context;

import com.huawei.nb.client.ServiceConnectCallback;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.systemsdk.nb.client.DataServiceProxy;
import com.huawei.search.systemsdk.nb.searchmanager.client.SearchServiceProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class OdmfManager {
    /**
     * Both install checks run once, when the class loads. connect() refreshes them before each
     * attempt, so canUseOdmf can see stale values until then.
     */
    public static boolean searchInstalled = isSearchInstalled();
    public static boolean odmfInstalled = isOdmfInstalled();
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile OdmfManager instance;
    /**
     * Set only by initSuggester from turnOnSwitch's result. When both services are already
     * connected, initOdmfMode reads it to decide whether to try the suggester init again.
     */
    public static volatile boolean suggesterInited = false;
    /**
     * Collects the subscriptions made in connect(), including retries, so that clearDisposables
     * can cancel results that are still pending.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set to true only in the search onConnect callback and cleared only by turnOffSwitch. A
     * search onDisconnect drops searchConnected but leaves this flag true.
     */
    public boolean searchAvailable = false;
    public boolean searchConnected = false;
    public boolean mDataConnected = false;
    public DataServiceProxy dataProxy;
    public SearchServiceProxy searchProxy;
    /**
     * Reconnect attempts left after a failed connect, and reset to 3 after a success. Example:
     * four failures in a row take it from 3 to 2, 1 and 0, and then the fourth failure finds 0 and
     * stops retrying.
     */
    public int mTryTimes = 3;
    /**
     * Notified from the data service onConnect callback only. A search connect does not notify it.
     */
    public OnReadyListener listener;

    public OdmfManager(Context context) {
        // Each proxy is built in its own try, so a failure in one still leaves the other usable. A
        // proxy that fails stays null, and the methods below test for null before calling it.
        try {
            this.searchProxy = new SearchServiceProxy(context);
        } catch (Throwable e) {
            HiSearchLog.logErrorMessage("OdmfUtil", "SearchServiceProxy throwable");
        }

        try {
            this.dataProxy = new DataServiceProxy(context);
        } catch (Throwable e) {
            HiSearchLog.logErrorMessage("OdmfUtil", "DataServiceProxy throwable");
        }
    }

    /**
     * Stored clicks are cleared first. Then the top and history search settings are turned on.
     * When Utilities.isOverseas is false, turnOffSwitch also flips the stored switches and drops
     * both connections. Does nothing on restricted devices.
     */
    public static void disableOdmfSearch() {
        if (DeviceUtil3.isRestricted()) {
            return;
        }
        getInstance().clearSearchClicks();
        SearchSettings settings = ConfigManager.getInstance().getSearchSettings();
        settings.setTopSearch(true);
        //关闭还显示热门App与历史记录
        settings.setHistorySearch(true);
        if (!Utilities.isOverseas()) {
            boolean success = getInstance().turnOffSwitch();
            if (success) {
                HiSearchLog.logInfo("OdmfUtil", "turnOffSwitch ok");
            } else {
                HiSearchLog.logInfo("OdmfUtil", "turnOffSwitch fail");
            }
        }
    }

    /**
     * Lazy singleton built with double-checked locking. The application instance is passed as the
     * context, so the proxies are not tied to any one screen.
     */
    public static OdmfManager getInstance() {
        if (instance == null) {
            synchronized (OdmfManager.class) {
                if (instance == null) {
                    instance = new OdmfManager(HwSearchApp.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * Runs initOdmfMode on an IO pool thread, so connecting never blocks the caller. Restricted
     * devices skip it entirely.
     */
    public static void initOdmfAsync() {
        if (DeviceUtil3.isRestricted()) {
            return;
        }
        ThreadPoolManager.getInstance().executeIo(() -> getInstance().initOdmfMode());
    }

    public static boolean isSuggesterInited() {
        return suggesterInited;
    }

    public static boolean isOdmfInstalled() {
        return PackageUtil.isPackageInstalled(VendorPackageNames.nbServicePackage);
    }

    public static boolean isSearchInstalled() {
        return PackageUtil.isPackageInstalled(VendorPackageNames.searchServicePackage);
    }

    public static boolean canUseOdmf() {
        if (DeviceUtil3.isRestricted()) {
            return false;
        }
        // The double negation reduces to searchInstalled on tablets and to odmfInstalled on other
        // devices. Example: a phone without the nb package gets !(!false), which is false.
        return !(DeviceUtil3.isTablet() ? !searchInstalled : !odmfInstalled);
    }

    /**
     * Returns 0 both for a null query and for a disconnected service, so a count of 0 alone can't
     * tell an empty table from a failure. clearSearchHistory checks isDataConnected afterwards for
     * this reason.
     */
    public final long queryCount(QueryBuilder2 query) {
        String errorMessage = "queryNumber query is null";
        if (query != null) {
            if (dataProxy == null || !mDataConnected) {
                errorMessage = "queryNumber DS is disconnect, will reconnect later";
            } else {
                return dataProxy.count(query);
            }
        }
        HiSearchLog.logErrorMessage("OdmfUtil", errorMessage);
        return 0;
    }

    /**
     * Returns app usage records whose timestamp lies between the two bounds, ordered newest id
     * first. The result is an empty list if the package is missing or an exception occurs, and it
     * may be null if the proxy's query returns null.
     */
    public List<ManagedObjectHolder> getAppUseInfo(long startRealTime, long endRealTime) {
        List<ManagedObjectHolder> managedObjectHolders = new ArrayList<>(10);
        if (!isOdmfInstalled()) {
            return managedObjectHolders;
        }
        try {
            QueryBuilder2 queryBuilder = QueryBuilder2.select(AppUsageStatsWrapper.class);
            queryBuilder.between("timestamp", startRealTime, endRealTime);
            queryBuilder.orderByDesc("id");
            // queryObjects returns an empty list rather than throwing when the service is
            // disconnected, so the initial list of capacity 10 is replaced either way.
            managedObjectHolders = queryObjects(queryBuilder);
            if (managedObjectHolders != null) {
                HiSearchLog.logInfo("OdmfUtil", "ODMF getAppUseInfo " + managedObjectHolders.size());
            } else {
                HiSearchLog.logErrorMessage("OdmfUtil", "ODMF getAppUseInfo NULL");
            }
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("OdmfUtil", "ODMF getAppUseInfo Exception");
        }
        return managedObjectHolders;
    }

    /**
     * Null or blank text gives an immutable empty list. Otherwise String.split drops trailing
     * empty parts, so "a,b," gives [a, b] while "a,,b" keeps the empty middle entry. The returned
     * list has a fixed size.
     */
    public final List<String> splitCommaList(String text) {
        if (StringUtils.isNullOrBlank(text)) {
            return Collections.emptyList();
        }
        return Arrays.asList(text.split(","));
    }

    /**
     * Gated on searchAvailable rather than searchConnected, so it returns an empty list only when
     * the proxy is null or search has never connected since the last turnOffSwitch.
     */
    public List<SearchIntentWrapper> searchEntities(String query, String commaSeparated) {
        if (searchProxy == null || !searchAvailable) {
            HiSearchLog.logErrorMessage("OdmfUtil",
                    "SearchServiceProxy is null|| CONNECT_AVALIABLE fail");
            return Collections.emptyList();
        }
        return searchProxy.intentSearch("com.huawei.search",
                query, splitCommaList(commaSeparated), "-1");
    }

    public void clearDisposables() {
        disposables.clear();
    }

    /**
     * Null disposables are ignored, so callers can pass the result of a subscribe without checking
     * it.
     */
    public final void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    public void setListener(OnReadyListener listener) {
        this.listener = listener;
    }

    public SearchServiceProxy getSearchServiceProxy() {
        return searchProxy;
    }

    /**
     * Logs instead of throwing when the holder is null or the data service is disconnected. The
     * proxy's insert result only decides which message is logged.
     */
    public final void insertObject(ManagedObjectHolder managedObjectHolder) {
        String errorMessage = "insertSet managedObject is null";
        if (managedObjectHolder != null) {
            if (dataProxy == null || !mDataConnected) {
                errorMessage = "insertSet DS is disconnect, will reconnect later";
            } else {
                ManagedObjectHolder result = dataProxy.insert(managedObjectHolder);
                if (result != null) {
                    HiSearchLog.logInfo("OdmfUtil", "insert success");
                } else {
                    HiSearchLog.logErrorMessage("OdmfUtil", "insert fail");
                }
                return;
            }
        }
        HiSearchLog.logErrorMessage("OdmfUtil", errorMessage);
    }

    /**
     * Emits true at once if already connected, and false if the nb package is missing. Otherwise
     * it registers callbacks and emits nothing now: onConnect later emits true and onDisconnect
     * emits false. If dataProxy is null on this path, no value is emitted.
     */
    public final void connectDataService(ObservableEmitter<Boolean> emitter) {
        boolean result = true;
        if (mDataConnected) {
            HiSearchLog.logInfo("OdmfUtil", "DataService is Connected");
            emitter.onNext(true);
            return;
        }
        if (!odmfInstalled) {
            HiSearchLog.logErrorMessage("OdmfUtil", "nb.service not install");
            result = false;
        } else {
            if (dataProxy != null) {
                HiSearchLog.logInfo("OdmfUtil", "DataService connect");
                dataProxy.connect(new ServiceConnectCallback() {
                    @Override
                    public void onDisconnect() {
                        HiSearchLog.logErrorMessage("OdmfUtil", "DataService onDisconnect");
                        mDataConnected = false;
                        emitter.onNext(false);
                    }

                    @Override
                    public void onConnect() {
                        HiSearchLog.logInfo("OdmfUtil", "DataService onConnect");
                        // The flag is set before the listener runs, so code in onReady already
                        // sees the data service as connected.
                        mDataConnected = true;
                        if (listener != null) {
                            listener.onReady();
                        }
                        emitter.onNext(true);
                    }
                });
            }
            return;
        }
        emitter.onNext(result);
    }

    /**
     * Returns false for a null class or a disconnected service. Otherwise it returns the proxy's
     * deleteAll result unchanged.
     */
    public final boolean deleteAllOfType(Class<? extends ManagedObjectHolder> cls) {
        String errorMessage = "deleteAll clazz is null";
        boolean result = false;
        if (cls != null) {
            if (dataProxy == null || !mDataConnected) {
                errorMessage = "deleteAll DS is disconnect, will reconnect later";
            } else {
                result = dataProxy.deleteAll(cls);
                HiSearchLog.logInfo("OdmfUtil", "deleteAll result is :" + result);
                return result;
            }
        }
        HiSearchLog.logErrorMessage("OdmfUtil", errorMessage);
        return result;
    }

    /**
     * A null builder or a disconnected service gives an empty list. The proxy's result is passed
     * through as is and can be null, which is why the callers test for null.
     */
    public final List<ManagedObjectHolder> queryObjects(QueryBuilder2 queryBuilder) {
        if (queryBuilder == null) {
            return Collections.emptyList();
        }
        if (dataProxy == null || !mDataConnected) {
            HiSearchLog.logErrorMessage("OdmfUtil", "queryObject DS is disconnect, will reconnect " +
                    "later");
            return Collections.emptyList();
        }
        List<ManagedObjectHolder> managedObjectHolders = dataProxy.query(queryBuilder);
        if (managedObjectHolders != null) {
            HiSearchLog.logInfo("OdmfUtil", "queryObject size: " + managedObjectHolders.size());
        }
        return managedObjectHolders;
    }

    /**
     * On devices where DeviceUtil5.isSupported holds, all stored clicks are deleted before the new
     * one is written, and the cache is cleared when that delete succeeds. Overseas builds stop
     * after that step. Restricted devices return at once.
     */
    public void saveSearchClick(String keyword, String appName, String type) {
        if (DeviceUtil3.isRestricted()) {
            return;
        }
        HiSearchLog.logInfo("OdmfUtil", "ODMF saveSearchClick ");

        if (DeviceUtil5.isSupported()) {
            boolean cleared = clearSearchClicks();
            HiSearchLog.logInfo("OdmfUtil", "saveSearchHistory clearSearchClick " + cleared);
            if (cleared) {
                DeviceUtil5.clearCache();
            }
        }
        if (Utilities.isOverseas()) {
            return;
        }
        // The insert runs on an IO thread and returns immediately. The "success" log after it only
        // means insertObject returned, since insertObject logs its own failures.
        ThreadPoolManager.getInstance().executeIo(() -> {
            ClickHistoryItem clickHistoryItem = new ClickHistoryItem();
            clickHistoryItem.setKeyword(keyword);
            // The timestamp is stored as a string of epoch milliseconds.
            clickHistoryItem.setTimestamp("" + System.currentTimeMillis());
            clickHistoryItem.setAppName(appName);
            clickHistoryItem.setType(type);
            clickHistoryItem.setExtra("");
            insertObject(clickHistoryItem);
            HiSearchLog.logInfo("OdmfUtil", "saveSearchClick-success");
        });
    }

    /**
     * Follows the same emission pattern as connectDataService. The install check depends on the
     * device type in the same way as canUseOdmf.
     */
    public final void connectSearchService(ObservableEmitter<Boolean> emitter) {
        boolean result = true;
        if (searchConnected) {
            HiSearchLog.logInfo("OdmfUtil", "SearchService is Connected");
            emitter.onNext(true);
            return;
        }
        if ((DeviceUtil3.isTablet() ? !searchInstalled : !odmfInstalled)) {
            HiSearchLog.logErrorMessage("OdmfUtil", "SearchService not install");
            result = false;
        } else {
            if (searchProxy != null) {
                HiSearchLog.logInfo("OdmfUtil", "SearchService connect");
                searchProxy.connect(new SearchCallback3() {
                    @Override
                    public void onDisconnect() {
                        HiSearchLog.logErrorMessage("OdmfUtil", "SearchService onDisconnect");
                        searchConnected = false;
                        emitter.onNext(false);
                    }

                    @Override
                    public void onConnect() {
                        HiSearchLog.logInfo("OdmfUtil", "SearchService onConnect");
                        // Both flags are set before emitting, so the zip subscriber in connect and
                        // any later turnOnSwitch call find search available.
                        searchAvailable = true;
                        searchConnected = true;
                        emitter.onNext(true);
                    }
                });
            }
            return;
        }
        emitter.onNext(result);
    }

    public final boolean clearSearchClicks() {
        if (DeviceUtil3.isRestricted()) {
            return false;
        }
        // Overseas builds skip the delete unless DeviceUtil5.isSupported holds. A false result can
        // also mean the data service is disconnected.
        if (Utilities.isOverseas() && !DeviceUtil5.isSupported()) {
            return false;
        }
        try {
            boolean res = deleteAllOfType(ClickHistoryItem.class);
            HiSearchLog.logInfo("OdmfUtil", "ODMF clearSearchClick res =" + res);
            return res;
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("OdmfUtil", "ODMF clearSearchClick Exception");
            return false;
        }
    }

    /**
     * Needs the nb package and a non-restricted device. It returns true without deleting when the
     * table is already empty.
     */
    public boolean clearSearchHistory() {
        if (DeviceUtil3.isRestricted()) {
            return false;
        }
        if (!isOdmfInstalled()) {
            return false;
        }
        try {
            QueryBuilder2 queryBuilder2 = QueryBuilder2.select(SearchHistoryItem.class);
            queryBuilder2.count("id");
            queryBuilder2.limit(1);
            long count = queryCount(queryBuilder2);
            // Checked after the count because queryCount also returns 0 when disconnected. Without
            // this check a disconnected service would be reported as already cleared.
            if (!isDataConnected()) {
                return false;
            }
            if (count <= 0) {
                return true;
            }
            boolean res = deleteAllOfType(SearchHistoryItem.class);
            HiSearchLog.logInfo("OdmfUtil", "ODMF clearSearchHistory res=" + res);
            HwSearchApp.getInstance();
            return res;
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("OdmfUtil", "ODMF clearSearchHistory Exception");
            return false;
        }
    }

    public final void connect() {
        HiSearchLog.logInfo("OdmfUtil", "connect");
        odmfInstalled = isOdmfInstalled();
        searchInstalled = isSearchInstalled();
        // zip takes one value from each service and ANDs them, so both services must connect. A
        // service that emits nothing holds back the combined result. The result passes through the
        // RxUtil.ioToMain transformer before the subscriber runs.
        addDisposable(Observable.zip(Observable.create(this::connectSearchService),
                Observable.create(this::connectDataService), (success, success1) -> {
                    boolean result = (success && success1);
                    HiSearchLog.logInfo("OdmfUtil", "connect result is :" + result);
                    return result;
                }).compose(RxUtil.ioToMain())
                .subscribe((aBoolean) -> {
                    if (aBoolean) {
                        // initSuggester queries and updates the data service, so it is moved onto
                        // an IO thread. The retry budget is restored only after a successful
                        // connect.
                        ThreadPoolManager.getInstance().executeIo(() -> {
                            initSuggester();
                            mTryTimes = 3;
                        });
                    } else if (mTryTimes > 0) {
                        mTryTimes--;
                        HiSearchLog.logErrorMessage("OdmfUtil",
                                "connect failed, reconnect and remaining count is:" + mTryTimes);
                        // Each retry is a recursive connect that adds a new subscription and
                        // re-reads the install flags. Together with the first try, that allows at
                        // most four attempts before the budget runs out.
                        connect();
                    }
                }));
    }

    /**
     * On tablets it goes ahead even without the nb package. Each proxy is disconnected under its
     * own guard, so an exception from one still lets the other disconnect. The connection flags
     * are not reset here, and turnOffSwitch clears them itself.
     */
    public void disconnect() {
        boolean isOdmf = isOdmfInstalled();
        if (!DeviceUtil3.isTablet() && !isOdmf) {
            HiSearchLog.logErrorMessage("OdmfUtil", "odmf is not installed, do not " +
                    "disconnect");
            return;
        }
        if (searchConnected) {
            try {
                if (searchProxy != null) {
                    searchProxy.disconnect();
                }
            } catch (Exception e) {
                HiSearchLog.logErrorMessage("OdmfUtil", "SearchService disConnect exception");
            }
        }
        if (mDataConnected) {
            try {
                if (dataProxy != null) {
                    dataProxy.disconnect();
                }
            } catch (Exception e) {
                HiSearchLog.logErrorMessage("OdmfUtil", "DataService disConnect " + "exception");
            }
        }
    }

    /**
     * Returns up to 1000 click records, newest id first. It gives an empty list if the package is
     * missing or an exception occurs, and may pass through null from queryObjects.
     */
    public List<ManagedObjectHolder> getClickHistory() {
        if (!isOdmfInstalled()) {
            return Collections.emptyList();
        }
        try {
            QueryBuilder2 queryBuilder2 = QueryBuilder2.select(ClickHistoryItem.class);
            queryBuilder2.orderByDesc("id");
            queryBuilder2.limit(1000);
            List<ManagedObjectHolder> queryResult = queryObjects(queryBuilder2);
            if (queryResult != null) {
                HiSearchLog.logInfo("OdmfUtil", "ODMF getClickHistory " + queryResult.size());
            } else {
                HiSearchLog.logErrorMessage("OdmfUtil", "ODMF getClickHistory NULL");
            }
            return queryResult;
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("OdmfUtil", "ODMF getSearchHistory Exception");
            return Collections.emptyList();
        }
    }

    /**
     * Works whenever the search proxy exists and does not check the connection flags.
     */
    public boolean supportsGallerySearch() {
        if (searchProxy == null) {
            return false;
        }
        List<SearchableEntityHolder> searchableEntitys = null;
        try {
            // NoSuchMethodError is caught so that a service lacking this method counts as not
            // supporting gallery search rather than crashing.
            searchableEntitys = searchProxy.getSearchableEntities();
        } catch (NoSuchMethodError e) {
            HiSearchLog.logErrorMessage("OdmfUtil", "odmfUtil NoSuchMethodError");
        }
        if (searchableEntitys == null || searchableEntitys.isEmpty()) {
            HiSearchLog.logErrorMessage("OdmfUtil", "searchableEntitys null");
            return false;
        }
        for (SearchableEntityHolder holder : searchableEntitys) {
            // The gallery package name is compared without regard to case against each entity's
            // package name. The first match returns true.
            if (PackageUtil.getGalleryPackage().equalsIgnoreCase(holder.getEntityPackageName())) {
                HiSearchLog.logInfo("OdmfUtil", "odmf support gallery search");
                return true;
            }
        }
        return false;
    }

    /**
     * Returns at most the 30 newest search history records, ordered by descending id.
     */
    public List<ManagedObjectHolder> getSearchHistory() {
        if (!isOdmfInstalled()) {
            return Collections.emptyList();
        }
        try {
            QueryBuilder2 queryBuilder2 = QueryBuilder2.select(SearchHistoryItem.class);
            queryBuilder2.orderByDesc("id");
            queryBuilder2.limit(30);
            List<ManagedObjectHolder> queryResult = queryObjects(queryBuilder2);
            if (queryResult != null) {
                HiSearchLog.logInfo("OdmfUtil", "ODMF getSearchHistory " + queryResult.size());
            } else {
                HiSearchLog.logErrorMessage("OdmfUtil", "ODMF getSearchHistory NULL");
            }
            return queryResult;
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("OdmfUtil", "ODMF getSearchHistory Exception");
            return Collections.emptyList();
        }
    }

    /** Deletes the stored history entries with this keyword; false when the service is down. */
    public boolean deleteSearchHistory(String keyword) {
        // The connection is checked up front, so queryObjects below is never reached while the
        // data service is down.
        if (DeviceUtil3.isRestricted() || dataProxy == null || !mDataConnected) {
            return false;
        }
        QueryBuilder2 queryBuilder2 = QueryBuilder2.select(SearchHistoryItem.class);
        queryBuilder2.equalTo("keyword", keyword);
        List<ManagedObjectHolder> items = queryObjects(queryBuilder2);
        // Short-circuit order means delete runs only with a non-empty match list. A keyword with
        // no stored entries also returns false.
        return items != null && !items.isEmpty() && dataProxy.delete(items);
    }

    public SearchServiceProxy getSearchProxy() {
        return this.searchProxy;
    }

    /**
     * On tablets it goes ahead without the nb package. If either service is down it reconnects
     * both. When both are up, it retries only the suggester init, and only after a failed one.
     */
    public final void initOdmfMode() {
        HiSearchLog.logInfo("OdmfUtil", "initOdmfAndPoissonMode");
        boolean installed = isOdmfInstalled();
        if (DeviceUtil3.isTablet() || installed) {
            if (!mDataConnected || !searchConnected) {
                connect();
            } else if (!suggesterInited) {
                HiSearchLog.logInfo("OdmfUtil", "suggester not init");
                initSuggester();
            }
        } else {
            HiSearchLog.logErrorMessage("OdmfUtil", "odmf not install");
        }
    }

    public final boolean isDataConnected() {
        return this.mDataConnected;
    }

    public boolean isConnected() {
        return mDataConnected && searchConnected;
    }

    /**
     * Requires a data proxy and a search proxy that has connected since the last turn-off.
     * Otherwise it returns false without touching any records.
     */
    public boolean turnOffSwitch() {
        if (dataProxy != null) {
            int mOdmfVersion = dataProxy.getApiVersionCode();
            if (searchProxy != null && searchAvailable) {
                HiSearchLog.logInfo("OdmfUtil", "odmfVersion:" + mOdmfVersion);
                // Disabling search on the service side depends on the data service API version
                // being at least 15. The stored switch records below are updated at any version.
                if (mOdmfVersion >= 15) {
                    HiSearchLog.logInfo("OdmfUtil", "setSearchSwitch(false)");
                    searchProxy.setSearchEnabled("com.huawei.search", false);
                }
                // Every stored switch record for "hisearch" gets switch and auto update turned
                // off. A null query result returns false after the version-gated call above has
                // already run.
                QueryBuilder2 queryBuilder = QueryBuilder2.select(CoordinatorSwitchSetter.class);
                queryBuilder.equalTo("serviceName", "hisearch");
                List<ManagedObjectHolder> result = dataProxy.query(queryBuilder);
                if (result == null) {
                    return false;
                }
                for (ManagedObjectHolder holder :
                        result) {
                    CoordinatorSwitchSetter switchSetter = (CoordinatorSwitchSetter) holder;
                    //设置搜索开关为false
                    switchSetter.setSwitchOn(false);
                    switchSetter.setAutoUpdate(false);
                }
                dataProxy.update(result);
                // Subscriptions are cleared before disconnecting, so emissions from the disconnect
                // callbacks reach disposed subscribers instead of the retry logic in connect. All
                // three flags are reset afterwards, so a later connect starts from scratch.
                clearDisposables();
                disconnect();
                mDataConnected = false;
                searchConnected = false;
                searchAvailable = false;
                return true;
            }
            HiSearchLog.logErrorMessage("OdmfUtil", "searchServiceProxy ||" +
                    " CONNECT_AVALIABLE fail");
        }
        return false;
    }

    /**
     * Has the same preconditions as turnOffSwitch and returns false with a specific log message
     * for each failure. It does not disconnect anything.
     */
    public final boolean turnOnSwitch() {
        String errorMessage;
        if (dataProxy == null) {
            errorMessage = "turnOnSwitch mDataServiceProxy is null";
        } else if (searchProxy == null || !searchAvailable) {
            errorMessage = "turnOnSwitch, proxy is null or connect is not available";
        } else {
            int versionCode = dataProxy.getApiVersionCode();
            HiSearchLog.logInfo("OdmfUtil", "versionCode:" + versionCode);
            // The service-side search switch is turned on only when the data service API version
            // is at least 15. The stored records are still updated on older versions.
            if (versionCode >= 15) {
                searchProxy.setSearchEnabled("com.huawei.search", true);
            }
            QueryBuilder2 queryBuilder = QueryBuilder2.select(CoordinatorSwitchSetter.class);
            queryBuilder.equalTo("serviceName", "hisearch");
            List<ManagedObjectHolder> result = dataProxy.query(queryBuilder);
            if (result == null) {
                errorMessage = "turn on switch fail";
            } else {
                for (ManagedObjectHolder holder :
                        result) {
                    CoordinatorSwitchSetter switchSetter = (CoordinatorSwitchSetter) holder;
                    switchSetter.setSwitchOn(true);
                    // The stored switch is always turned on. Auto update is turned off in overseas
                    // builds and turned on otherwise.
                    if (Utilities.isOverseas()) {
                        switchSetter.setAutoUpdate(false);
                    } else {
                        switchSetter.setAutoUpdate(true);
                    }
                }
                dataProxy.update(result);
                HiSearchLog.logInfo("OdmfUtil", "turnOnSwitch success");
                return true;
            }
        }
        HiSearchLog.logErrorMessage("OdmfUtil", errorMessage);
        return false;
    }

    /**
     * suggesterInited follows turnOnSwitch's result, so after a failed turn-on, initOdmfMode tries
     * again on its next run.
     */
    public final void initSuggester() {
        boolean init = turnOnSwitch();
        if (!init) {
            suggesterInited = false;
        } else {
            suggesterInited = true;
        }
    }

    /**
     * Registered through setListener. It is called after each data service connect, once
     * mDataConnected is already true.
     */
    public interface OnReadyListener {
        void onReady();
    }
}
