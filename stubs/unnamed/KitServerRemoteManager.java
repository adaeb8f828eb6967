/*
 * Each request method calls its callback's failure method with ERR_NO_SERVICE and the fixed
 * message synchronously, on the calling thread, before returning; queryDeviceDispatchInfo passes
 * only the code, and addToFavorite adds a null third argument. postInit, removeFeedbackData and
 * reportFeedbackInfo do nothing.
 */
package unnamed;

import android.content.Context;

import com.huawei.hag.abilitykit.dispatch.callback.AbilityInfosCallBack;
import com.huawei.hag.abilitykit.dispatch.callback.AddToFavoriteCallBack;
import com.huawei.hag.abilitykit.dispatch.callback.DispatchCallBack;
import com.huawei.hag.abilitykit.dispatch.callback.DispatchCommonCallBack;
import com.huawei.hag.abilitykit.dispatch.callback.QueryAbilityInfosCallBack;
import com.huawei.hag.abilitykit.dispatch.callback.QueryDispatchInfoCallBack;
import com.huawei.hag.abilitykit.dispatch.callback.StartAbilityCallBack;

/**
 * Stand-in for the ability kit SDK's link to the device's ability service: no such service here, so
 * initialize fails, no API is valid and every request ends in its callback's failure.
 */
public final class KitServerRemoteManager {
    public static final int ERR_NO_SERVICE = -1;
    private static final String MSG = "ability service unavailable";
    private static final KitServerRemoteManager INSTANCE = new KitServerRemoteManager();

    public static KitServerRemoteManager getInstance() {
        return INSTANCE;
    }

    public int initialize() {
        return ERR_NO_SERVICE;
    }

    public void postInit() {
    }

    public boolean isApiValid(String apiName) {
        return false;
    }

    public void filterAbilityByCapability(Context context, String requestMsg, AbilityInfosCallBack callBack) {
        callBack.onFailed(ERR_NO_SERVICE, MSG);
    }

    public void queryAbilitiesByIntents(Context context, String requestMsg, QueryAbilityInfosCallBack callBack) {
        callBack.onFailed(ERR_NO_SERVICE, MSG);
    }

    public void queryRefreshRecAbilityInfo(Context context, String requestMsg, QueryAbilityInfosCallBack callBack) {
        callBack.onFailed(ERR_NO_SERVICE, MSG);
    }

    public void queryDeviceDispatchInfo(String param, QueryDispatchInfoCallBack callBack) {
        callBack.onQueryFailed(ERR_NO_SERVICE);
    }

    public void startAbilityByAbilityInfo(Context context, String requestMsg, StartAbilityCallBack callBack) {
        callBack.onFailed(ERR_NO_SERVICE, MSG);
    }

    public void getRecommendCardView(Context context, String requestMsg, DispatchCommonCallBack callBack) {
        callBack.onLoadFailed(ERR_NO_SERVICE, MSG);
    }

    public void getCardViewByAbilityInfo(Context context, String requestMsg, DispatchCallBack callBack) {
        callBack.onLoadFailed(ERR_NO_SERVICE, MSG);
    }

    public void getCardViewByIntent(Context context, String requestMsg, DispatchCallBack callBack) {
        callBack.onLoadFailed(ERR_NO_SERVICE, MSG);
    }

    public void addToFavorite(Context context, String requestMsg, AddToFavoriteCallBack callBack) {
        callBack.onFailed(ERR_NO_SERVICE, MSG, null);
    }

    public void removeFeedbackData(String data) {
    }

    public void reportFeedbackInfo(String data) {
    }
}
