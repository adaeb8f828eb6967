/*
 * Card loader that fetches hot words from the network and, after a successful fetch, stores a flag
 * in the data store under its card type. Both observable factories only start a request and return
 * an empty Disposable. The real subscription is kept in loadDisposable and registered through
 * addSubscription. onEvent stops work and clears the stored entry once the config is no longer
 * supported, and it refetches on event code 1. Each new request cancels the one before it, and the
 * blocking network call runs under a class-wide lock.
 */
package unnamed;

import android.content.Context;

import com.huawei.search.model.server.HotWordsRsp;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.utils.UiUtil;

import java.util.Optional;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * InnerHotWordLoader
 *
 */
public class InnerHotWordLoader extends BaseCardLoader {
    /**
     * Subscription for the latest request. It is replaced on every call to requestFromNet.
     */
    public Disposable loadDisposable;

    public InnerHotWordLoader(Context context, EventReporter logWriter) {
        super(context, logWriter);
    }

    @Override
    public void onEvent(MessageEvent<?> indexedValue) {
        super.onEvent(indexedValue);
        // The support check runs before the event code is examined, so an unsupported config
        // always clears the data, whatever the event.
        if (!isConfigSupported()) {
            HiSearchLog.logInfo("DL_InnerHotWordLoader",
                    "protocol update to not agree");
            unsubscribe();
            // 协议未同意时清除数据
            getDataStore().remove(getCardType());
            return;
        }
        // 判断是grs更新后的通知，则进行处理
        if (indexedValue.getCode() == 1) {
            HiSearchLog.logInfo("DL_InnerHotWordLoader",
                    "load data when grs update");
            requestFromNet();
        }
    }

    @Override
    public String getCardType() {
        return "type_hot_word_inner";
    }

    @Override
    public boolean isConfigSupported() {
        // Supported only when the hot-word switch is on, the child usage-time check is false, and
        // the font scale is not extra large.
        return ConfigManager.getInstance().isHotWordSwitchOn()
                && !HmsAccountLogic.isChildUsingTime()
                && !UiUtil.isFontScaleXLarge();
    }

    @Override
    public Disposable createDataObservable() {
        // The base loader receives an empty handle. The actual request is tracked through
        // loadDisposable.
        retryRequest();
        return Disposable.empty();
    }

    @Override
    public Disposable createRefreshObservable() {
        retryRequest();
        return Disposable.empty();
    }

    /*请求热词数据*/
    public final void retryRequest() {
        requestFromNet();
    }

    /*记录本地内置词条加载情况*/
    public final void markHotWordLoaded() {
        // Support is checked again because the config may have changed while the request was
        // running.
        if (!isConfigSupported()) {
            return;
        }
        // Uses the same key as getCardType.
        getDataStore().put("type_hot_word_inner", true);
    }

    public final void requestFromNet() {
        // Unsupported devices make no request, and their stored state is left as it is.
        if (!DeviceUtil3.isDeviceSupported()) {
            return;
        }

        boolean isRealTime = CacheCleaner.isRealTime();
        boolean isNeed = CacheCleaner.shouldRequest(isRealTime);
        // CacheCleaner decides, based on the real-time flag, whether a request is needed at all.
        if (!isNeed) {
            HiSearchLog.logInfo("DL_InnerHotWordLoader",
                    "requestFromNet, isNeed: NO, isRealTime:%s", isRealTime);
            return;
        }
        HiSearchLog.logInfo("DL_InnerHotWordLoader",
                "requestFromNet start, isRealTime:%s", isRealTime);
        // Disposing the earlier request means only the newest result can mark the data as loaded.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        loadDisposable = Observable.<Boolean>create(emitter -> {
            // The lock is on the class, so requests from all instances run one at a time.
            synchronized (InnerHotWordLoader.class) {
                Optional<HotWordsRsp> rspOptional = HotRequestUtil.requestHotWordsDefault(
                        "1000000000");
                if (!rspOptional.isPresent()) {
                    HiSearchLog.logErrorMessage("DL_InnerHotWordLoader",
                            "requestFromNet error, result is null");
                    // A failure emits false without onComplete. The subscriber ignores false, and
                    // the stream stays open until it is disposed.
                    emitter.onNext(false);
                    return;
                }
                HotWordsRsp hotWordsRsp = rspOptional.get();
                if (hotWordsRsp.getRtnCode() != 0) {
                    HiSearchLog.logErrorMessage("DL_InnerHotWordLoader",
                            "requestFromNet error, code:" + hotWordsRsp.getRtnCode());
                    emitter.onNext(false);
                    return;
                }
                // The response is processed before true is emitted, so the loaded flag is set only
                // after handling finishes.
                HotRequestUtil.handleHotResult(hotWordsRsp);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).compose(RxUtil.ioToMain()).subscribe(isUpdate -> {
            if (isUpdate) {
                markHotWordLoaded();
            }
        }, error -> {
            HiSearchLog.logErrorMessage("DL_InnerHotWordLoader",
                    "requestFromNet error");
        });
        // Registering the subscription with the base loader lets it be disposed together with the
        // loader's other subscriptions.
        addSubscription(loadDisposable);
    }
}
