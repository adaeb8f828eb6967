package unnamed;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hag.abilitykit.dispatch.callback.AddToFavoriteCallBack;

/**
 * Opens an ability page by package and service name, and hands click feedback to the ability service.
 */
public final class CouponJumper {
    private static final String TAG = "CouponJumper";

    private CouponJumper() {
    }

    public static void startAbility(Context context, String packageName, String moduleName, String serviceName) {
        try {
            AbilityStarter.startAbility(context, new Intent().setClassName(packageName, serviceName));
        } catch (IllegalArgumentException | SecurityException e) {
            Logger.e(TAG, "startAbility failed: " + moduleName);
        }
    }

    /** Opens the page a coupon is bought in, handing it the buy parameters and the extra data as JSON. */
    public static void jump(Context context, CouponSku.CouponLinkInfo link, CouponSuggestion.CouponBuyInfo buyInfo,
            JSONObject extraData) {
        if (link == null) {
            return;
        }
        Intent intent = new Intent().setClassName(link.getPackageName(), link.getServiceName())
                .putExtra("buyInfo", JSON.toJSONString(buyInfo)).putExtra("extraData", extraData.toJSONString());
        try {
            AbilityStarter.startAbility(context, intent);
        } catch (IllegalArgumentException | SecurityException e) {
            Logger.e(TAG, "jump failed: " + link.getModuleName());
        }
    }

    /** Asks the ability service to add an ability's card to the launcher; the result goes to the callback. */
    public static void jump(Context context, String addLauncherJson, AddToFavoriteCallBack callBack) {
        KitServerRemoteManager.getInstance().addToFavorite(context, addLauncherJson, callBack);
    }

    public static void reportFeedback(Context context, String feedback) {
        KitServerRemoteManager.getInstance().reportFeedbackInfo(feedback);
    }
}
