package unnamed;

import com.huawei.hag.abilitykit.dispatch.callback.RecommendCallBack;

/** Stand-in for the ability kit SDK's wrapper that hands a recommendation request's outcome to the caller's callback. */
public class RecommendCallbackWrapper implements RecommendCallBack {
    private final RecommendCallBack callBack;

    public RecommendCallbackWrapper(KitServerRemoteManager remoteManager, RecommendCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        callBack.onFailed(errorCode, errorMsg);
    }
}
