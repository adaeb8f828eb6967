/*
 * Decides whether a URL may be opened by running up to two checks, an HTTP lookup and a
 * safety-detect service call, chosen by two saved switches. The result goes to a callback: "pass",
 * "block", "prohibit" or the HTTP service's action string. Each check is a one-shot Observable
 * that emits one action and completes. The async methods add a 500 ms timeout and move results
 * through RxUtil or main-scheduler transformers, and they fall back to "pass" on timeout or any
 * error. Every subscription goes into one shared static CompositeDisposable, so disposeAll can
 * cancel pending checks.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.hms.network.httpclient.Response;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.HttpHelper;
import com.huawei.search.net.util.RxUtil;
import com.huawei.weblibrary.bean.CheckResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class CheckUrlUtils {
    /**
     * Set to true once checkUrl reaches the switch checks. The check flow never resets it, so
     * callers clear it through setChecking.
     */
    public static boolean checking = false;

    /**
     * Created lazily by addDisposable and set back to null by disposeAll, so it exists only while
     * checks have been registered since the last disposeAll.
     */
    public static CompositeDisposable compositeDisposable;

    public static void checkUrl(String url, CheckUrlCallback callback) {
        // An empty URL or missing callback ends with no callback call at all.
        if (TextUtils.isEmpty(url) || callback == null) {
            HiSearchLog.logErrorMessage("CheckUrlUtils", "checkUrl url or callBack is null");
            return;
        }

        // IP-address URLs and offline devices pass at once, and checking stays false in both
        // cases.
        if (WebUtils.isIpUrl(url)) {
            HiSearchLog.logInfo("CheckUrlUtils", "checkUrl url is ip address");
            callback.onResult("pass");
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(HwSearchApp.getInstance())) {
            HiSearchLog.logInfo("CheckUrlUtils", "checkUrl network is not available");
            callback.onResult("pass");
            return;
        }

        checking = true;

        // Both switches default to "1", so with nothing stored both checks run together.
        String hmsSafeDetectSwitch = SharedPrefsUtil.getString(
                "SysParamConfig", "hmsSafeDetectSwitch", "1");
        String searchSafeDetectSwitch = SharedPrefsUtil.getString(
                "SysParamConfig", "searchSafeDetectSwitch", "1");
        // Routing by switch pair: 1/1 runs both checks, 1/other runs only safety detect, other/1
        // runs only the HTTP check, and neither passes immediately.
        if (hmsSafeDetectSwitch.equals("1") && searchSafeDetectSwitch.equals("1")) {
            doubleCheckUrlAsync(url, callback);
        } else if (hmsSafeDetectSwitch.equals("1")) {
            safetyDetectUrlAsync(url, callback);
        } else if (searchSafeDetectSwitch.equals("1")) {
            httpCheckUrlAsync(url, callback);
        } else {
            callback.onResult("pass");
        }
    }

    public static void setChecking(boolean checking) {
        CheckUrlUtils.checking = checking;
    }

    public static boolean isChecking() {
        return checking;
    }

    public static void doubleCheckUrlAsync(String url, CheckUrlCallback callback) {
        AnalyticsEvent event = new AnalyticsEvent("h5_detail_webview", "doubleCheckUrl");
        event.begin();

        Observable<String> httpCheckUrlMonitor =
                httpCheckObservable(url).compose(RxUtil.ioThread());
        Observable<String> safetyDetectMonitor =
                safetyDetectObservable(url).compose(RxUtil.ioThread());
        // A "prohibit" from the HTTP check wins outright; otherwise both must be "pass" to pass,
        // so ("pass","block") or any other HTTP action with "pass" gives "block".
        Observable<String> observable = Observable.zip(httpCheckUrlMonitor, safetyDetectMonitor, (s1, s2) -> {
            if ("prohibit".equals(s1))
                return "prohibit";
            else if ("pass".equals(s1) && "pass".equals(s2))
                return "pass";
            else
                return "block";
        });
        // The 500 ms limit covers the zipped result, so one slow checker times out the whole
        // check. On timeout or any other error the URL passes and the analytics event is marked
        // failed.
        addDisposable(observable.timeout(500, TimeUnit.MILLISECONDS).observeOn(HandlerSchedulers.getMainScheduler())
                .subscribe((action) -> {
                    event.end();
                    callback.onResult(action);
                }, e -> {
                    HiSearchLog.logErrorMessage("CheckUrlUtils", "doubleCheckUrl time out");
                    event.fail("timeout");
                    callback.onResult("pass");
                }));
    }

    public static Observable<String> httpCheckObservable(String url) {
        // An empty or failed response, or an IOException, emits "pass"; otherwise the action is
        // emitted as returned. The finally block completes the stream on every path, including the
        // early return.
        return Observable.create(emitter -> {
            try {
                Response<CheckResponse> response = HttpHelper.checkUrl(url);
                if (response == null || !response.isSuccessful() || response.getBody() == null
                        || CollectionUtils2.isEmpty2(response.getBody().getResults())) {
                    HiSearchLog.logErrorMessage("CheckUrlUtils", "httpCheckUrl fail");
                    emitter.onNext("pass");
                    return;
                }
                // Only the first result is read; later entries are ignored.
                String action = response.getBody().getResults().get(0).getAction();
                emitter.onNext(action);
            } catch (IOException e) {
                emitter.onNext("pass");
            } finally {
                emitter.onComplete();
            }
        });
    }

    public static void httpCheckUrlAsync(String url, CheckUrlCallback callback) {
        AnalyticsEvent event = new AnalyticsEvent("h5_detail_webview", "httpCheckUrl");
        event.begin();
        Observable<String> observable = httpCheckObservable(url);
        // The HTTP result must arrive within 500 ms or the URL passes and the event is marked
        // failed.
        addDisposable(
                observable.timeout(500, TimeUnit.MILLISECONDS).compose(RxUtil.ioToMain()).subscribe((action) -> {
                    event.end();
                    callback.onResult(action);
                }, e -> {
                    HiSearchLog.logErrorMessage("CheckUrlUtils", "httpCheckUrl time out");
                    event.fail("timeout");
                    callback.onResult("pass");
                }));
    }

    /**
     * Same timeout-to-pass fallback as the HTTP path, but no analytics event is recorded.
     */
    public static void safetyDetectUrlAsync(String url, CheckUrlCallback callback) {
        Observable<String> observable = safetyDetectObservable(url);
        addDisposable(observable.timeout(500, TimeUnit.MILLISECONDS).compose(RxUtil.ioToMain()).subscribe(
                callback::onResult, e -> {
                    HiSearchLog.logErrorMessage("CheckUrlUtils", "safetyDetectCheckUrl time out");
                    callback.onResult("pass");
                }));
    }

    public static Observable<String> safetyDetectObservable(String url) {
        return Observable.create(emitter -> {
            // Without an app id the safety service is not asked and the URL passes.
            String appId = AppConfig3.getInstance().getAppId();
            if (TextUtils.isEmpty(appId)) {
                emitter.onNext("pass");
                emitter.onComplete();
                return;
            }
            // The service callback drives the single emission; an unsafe verdict is the only way
            // this check yields "block".
            SafetyDetectHelper.checkUrl(url, appId, new SafetyDetectHelper.UrlCheckCallback() {
                @Override
                public void onFailure() {
                    emitter.onNext("pass");
                    emitter.onComplete();
                }

                @Override
                public void onUnsafe() {
                    emitter.onNext("block");
                    emitter.onComplete();
                }

                @Override
                public void onSafe() {
                    emitter.onNext("pass");
                    emitter.onComplete();
                }
            });
        });
    }

    public static void addDisposable(Disposable disposable) {
        // Recreated here after disposeAll has nulled it.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }

        // Null disposables are ignored.
        if (disposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    public static void disposeAll() {
        if (compositeDisposable != null) {
            try {
                // Clearing disposes every tracked subscription, so pending checks stop delivering
                // results. If disposal throws a CompositeException it is logged, and the container
                // is dropped either way.
                compositeDisposable.clear();
            } catch (CompositeException e) {
                HiSearchLog.logErrorMessage("CheckUrlUtils", "unSubscribe CompositeException");
            } finally {
                compositeDisposable = null;
            }
        }
    }
    /**
     * Receives "pass", "block", "prohibit" or the raw action string from the HTTP check.
     */
    public interface CheckUrlCallback {
        void onResult(String result);
    }
}
