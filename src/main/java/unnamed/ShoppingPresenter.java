/*
 * Presents the shopping home screen and its product pages. Home data is loaded cache-first:
 * loadMainDataFromDb reads the JSON saved under shopping_main and reports it with a stale flag,
 * and it falls back to loadMainDataFromNet when the cache is absent or unreadable. The network
 * path saves a fresh copy through saveCache, hands the data to the view and then runs
 * showDockerOperations over the locally held dock config. Each request is an Rx chain composed
 * with RxUtil.ioToMain and registered through addSubscription, and this.view is read only when a
 * result or error arrives.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.handler.ShoppingNetManager;
import com.huawei.search.model.server.ShoppingHomeBean;
import com.huawei.search.model.server.ShoppingHomeRsp;
import com.huawei.search.model.server.ShoppingProductItem;
import com.huawei.search.model.server.ShoppingProductRsp;
import com.huawei.search.model.server.load.DockButtons;
import com.huawei.search.model.server.load.OperationInfo;
import com.huawei.search.net.exception.ApiException;
import com.huawei.search.net.func.HandleErrTransformer;
import com.huawei.search.net.util.RxUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import com.alibaba.fastjson.JSONException;
import io.reactivex.rxjava3.core.Observable;

public class ShoppingPresenter extends BasePresenter<ShoppingHomeCallback> implements ShoppingPresenterContract {
    private static final String TAG = "ShoppingPresenter";
    /**
     * Dock config read by showDockerOperations and getRefreshInterval; both use only the first
     * entry whose dock content type is "1".
     */
    public final LoadConfigProvider cacheStore = ServiceRegistry.getLogModule();

    /**
     * Reports clicks and exposures for dock operations. A display type "3" operation is eligible
     * only when the home data has a type-4 component; when no such operation is chosen, type "1"
     * operations are clicked instead, and type "2" operations are exposed in either case.
     */
    public void showDockerOperations(ShoppingHomeRsp shoppingHomeRsp) {
        // true when the home content holds a component of type 4
        boolean booleanValue = Optional.ofNullable(shoppingHomeRsp).map(rsp -> rsp.getBaseContent())
                .map(content -> content.getComponents())
                .map(list -> list.stream().filter(Objects::nonNull)
                        .filter(component -> component.getType() == 4).findFirst().map(component -> true).orElse(false))
                .orElse(false);
        // With no dock entry of content type "1", nothing is reported.
        Optional<DockButtons> dockButtons = this.cacheStore.getDockButtons2().stream()
                .filter(buttons -> "1".equals(buttons.getDockerContentType())).findFirst();
        if (dockButtons.isPresent()) {
            List<OperationInfo> dockerOperationInfo = dockButtons.get().getDockerOperationInfo();
            if (dockerOperationInfo != null) {
                // The first type "3" operation, or null when the home data did not qualify; a
                // non-null pick suppresses every type "1" click below, even when
                // ExposureUtil.canShow rejects the pick itself.
                OperationInfo primaryOperation = dockerOperationInfo.stream()
                        .filter(operationInfo -> booleanValue && "3".equals(operationInfo.getOperationDisplayType()))
                        .findFirst().orElse(null);
                if (primaryOperation != null && ExposureUtil.canShow(primaryOperation, true)) {
                    Optional.ofNullable(this.view)
                            .ifPresent(callback -> callback.onOperationClick(primaryOperation));
                }
                // Every type "1" operation that passes canShow is clicked, not only the first;
                // type "2" operations are checked with false as the second canShow argument.
                dockerOperationInfo.stream().forEach(operationInfo -> {
                    Optional<ShoppingHomeCallback> callbackOptional;
                    Consumer<ShoppingHomeCallback> consumer;
                    if (primaryOperation == null && "1".equals(operationInfo.getOperationDisplayType()) && ExposureUtil.canShow(operationInfo, true)) {
                        callbackOptional = Optional.ofNullable(this.view);
                        consumer = callback -> callback.onOperationClick(operationInfo);
                    } else if ("2".equals(operationInfo.getOperationDisplayType()) && ExposureUtil.canShow(operationInfo, false)) {
                        callbackOptional = Optional.ofNullable(this.view);
                        consumer = callback -> callback.onOperationExposed(operationInfo);
                    } else {
                        // Acts as continue for this element.
                        return;
                    }
                    callbackOptional.ifPresent(consumer);
                });
            }
        }
    }

    /**
     * Stores the app version code in the start-time slot and the current time in the end-time
     * slot; loadMainDataFromDb reads them back as the version and the save time.
     */
    public final void saveCache(String key, String value) {
        TimedKeyValue timedKeyValue = new TimedKeyValue();
        timedKeyValue.setKey(key);
        timedKeyValue.setValue(value);
        timedKeyValue.setStartTime(PackageUtil.getVersionCode());
        timedKeyValue.setEndTime(System.currentTimeMillis());
        AbTestManager.getInstance().save(timedKeyValue);
    }

    /**
     * Milliseconds: the chosen dock entry's interval times 1000, e.g. 300 gives 300000, or 600000
     * when no content type "1" entry exists.
     */
    public int getRefreshInterval() {
        return this.cacheStore.getDockButtons2().stream()
                .filter(dockButtons -> "1".equals(dockButtons.getDockerContentType())).findFirst()
                .map(dockButtons -> dockButtons.getRefreshInterval() * 1000).orElse(600000);
    }

    /**
     * Cache first; the network is asked only when reading the cache fails.
     */
    public void loadMainData() {
        loadMainDataFromDb();
    }

    /**
     * Skips the cache and always asks the network.
     */
    public void refreshMainData() {
        loadMainDataFromNet();
    }

    public final void loadMainDataFromDb() {
        addSubscription(Observable.<ShoppingHomeBean>create(observableEmitter -> {
            // Reads the entry written by saveCache under the same key.
            TimedKeyValue timedKeyValue = AbTestManager.getInstance().query("shopping_main");
            Exception exception;
            // A missing or empty entry and unparseable JSON both end in onError, which starts the
            // network load below.
            if (timedKeyValue != null && !TextUtils.isEmpty(timedKeyValue.getValue())) {
                try {
                    ShoppingHomeRsp shoppingHomeRsp = (ShoppingHomeRsp) JsonUtil.fromJson(timedKeyValue.getValue(), ShoppingHomeRsp.class, new Class[0]);
                    ShoppingHomeBean shoppingHomeBean = new ShoppingHomeBean();
                    shoppingHomeBean.setQuickCardData(timedKeyValue.getValue());
                    shoppingHomeBean.setShoppingHomeRsp(shoppingHomeRsp);
                    shoppingHomeBean.setCacheData(timedKeyValue);
                    observableEmitter.onNext(shoppingHomeBean);
                    observableEmitter.onComplete();
                    return;
                } catch (JSONException unused) {
                    exception = new Exception();
                }
            } else {
                exception = new Exception();
            }
            observableEmitter.onError(exception);
        }).compose(RxUtil.ioToMain()).subscribe(shoppingHomeBean -> {
            // Stale once more than the refresh interval has passed since the save, e.g. saved at
            // 1,000,000 ms with a 600,000 ms interval, it is stale from 1,600,001 on.
            boolean expired = System.currentTimeMillis() - ((long) getRefreshInterval()) > shoppingHomeBean.getCacheData().getEndTime();
            // A cache written by an older app version is also stale; the flag goes to the view,
            // and nothing here fetches new data.
            boolean versionChanged = shoppingHomeBean.getCacheData().getStartTime() < PackageUtil.getVersionCode();
            this.view.onHomeRefreshed(shoppingHomeBean.getShoppingHomeRsp(), expired || versionChanged);
            HiSearchLog.logInfo(TAG, "requestMainDataFromDB success", new Object[0]);
        }, error -> {
            HiSearchLog.logErrorMessage(TAG, "requestMainDataFromDB error");
            // A failed cache read falls through to the network request.
            loadMainDataFromNet();
        }));
    }

    public final void loadMainDataFromNet() {
        addSubscription(Observable.<ShoppingHomeBean>create(observableEmitter -> {
            Exception exception;
            Optional<ShoppingHomeRsp> shoppingHomeData = ShoppingNetManager.getInstance().getShoppingHomeData();
            if (!shoppingHomeData.isPresent()) {
                // An empty Optional from the network manager fails with an empty message.
                observableEmitter.onError(new Exception(""));
                return;
            }
            ShoppingHomeRsp shoppingHomeRsp = shoppingHomeData.get();
            // Only code "0" counts as success; any other code fails with a message that names it.
            if (TextUtils.equals(shoppingHomeRsp.getCode(), "0")) {
                try {
                    String json = JsonUtil.toJson(shoppingHomeRsp);
                    // Saved before the result is emitted, so the next loadMainDataFromDb finds
                    // this copy.
                    saveCache("shopping_main", json);
                    ShoppingHomeBean shoppingHomeBean = new ShoppingHomeBean();
                    shoppingHomeBean.setShoppingHomeRsp(shoppingHomeRsp);
                    shoppingHomeBean.setQuickCardData(json);
                    observableEmitter.onNext(shoppingHomeBean);
                    observableEmitter.onComplete();
                    return;
                } catch (JSONException unused) {
                    exception = new Exception("code = " + shoppingHomeRsp.getCode());
                }
            } else {
                exception = new Exception("code = " + shoppingHomeRsp.getCode());
            }
            observableEmitter.onError(exception);
        }).compose(RxUtil.ioToMain()).compose(new HandleErrTransformer<>()).subscribe(shoppingHomeBean -> {
            this.view.onHomeLoaded(shoppingHomeBean.getShoppingHomeRsp());
            // Dock operations are evaluated only after a network load, never after a cache load.
            showDockerOperations(shoppingHomeBean.getShoppingHomeRsp());
            HiSearchLog.logInfo(TAG, "requestMainDataFromNet success", new Object[0]);
        }, error -> {
            // An ApiException supplies its own code; any other error reports 1000.
            if (error instanceof ApiException) {
                this.view.onLoadFinished(false, ((ApiException) error).getCode());
            } else {
                this.view.onLoadFinished(false, 1000);
            }
            HiSearchLog.logErrorMessage(TAG, "requestMainDataFromNet error");
        }));
    }

    @Override
    public void loadFirstPage(String tabId, String adZone, int page) {
        // Page 1 is what makes loadPage replace rather than append the shown list.
        loadPage(tabId, adZone, page);
    }

    /**
     * Requests DEFAULT_PAGE_SIZE products starting after the earlier pages. Results go to an
     * attached product page (HomeShoppingView); a failed request reports a failed loading state.
     */
    @Override
    public void loadPage(String tabId, String adZone, int page) {
        int limit = ShoppingNetManager.DEFAULT_PAGE_SIZE;
        addSubscription(Observable.<List<ShoppingProductItem>>create(emitter -> {
            // The offset skips earlier pages, (page - 1) * limit, e.g. page 3 with a page size of
            // 20 would start at item 40.
            Optional<ShoppingProductRsp> rsp = ShoppingNetManager.getInstance()
                    .getShoppingRecommendData(tabId, adZone, (page - 1) * limit, limit);
            if (rsp.isPresent() && TextUtils.equals(rsp.get().getCode(), "0")) {
                // A successful response with a null item list becomes an empty list, so the view
                // is still updated.
                emitter.onNext(Optional.ofNullable(rsp.get().getShoppingInfoItems()).orElseGet(ArrayList::new));
                emitter.onComplete();
            } else {
                emitter.onError(new Exception("loadPage failed, page " + page));
            }
        }).compose(RxUtil.ioToMain()).subscribe(items -> {
            BaseView attached = this.view;
            if (attached instanceof HomeShoppingView) {
                // Page 1 replaces the shown products; any other page appends to them.
                if (page == 1) {
                    ((HomeShoppingView) attached).showProducts(items);
                } else {
                    ((HomeShoppingView) attached).appendProducts(items);
                }
                ((HomeShoppingView) attached).setLoadingState(true);
            }
        }, error -> {
            // Views other than HomeShoppingView receive neither results nor errors.
            BaseView attached = this.view;
            if (attached instanceof HomeShoppingView) {
                ((HomeShoppingView) attached).setLoadingState(false);
            }
        }));
    }
}
