package com.huawei.hag.abilitykit.ui.view;

import android.content.Context;

import com.huawei.gson.Gson;
import com.huawei.gson.JsonSyntaxException;
import com.huawei.hag.abilitykit.dispatch.callback.QueryAbilityInfosCallBack;
import com.huawei.hag.abilitykit.entities.AbilityBasicInfo;
import com.huawei.hag.abilitykit.entities.CallerInfo;
import com.huawei.hag.abilitykit.entities.FavoriteAbility;
import com.huawei.hag.abilitykit.entities.ResponseAbilityInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtil;
import unnamed.MethodNotSupportedException;
import unnamed.KitServerRemoteManager;
import unnamed.CommonUtil;

/**
 * RecommendCardView, definition of RecommendCard view, which is subclass of
 * AbilityKitCardView
 *
 */
public class RecommendCardView extends AbilityKitCardView {
    private static final String TAG = "RecommendCardView";

    /**
     * Static, so one throttle is shared by every card in the process. It is read and written
     * without synchronization.
     */
    public static long lastClickTime2 = 0L;

    /**
     * Constructor of RecommendCardView.
     *
     * @param context context
     * @param faInfo faInfo
     * @param callerInfo callerInfo
     */
    public RecommendCardView(Context context, AbilityBasicInfo faInfo, CallerInfo callerInfo) {
        super(context, faInfo, callerInfo);
    }

    public static boolean isClickTooFrequent() {
        long currentTime = System.currentTimeMillis();
        // Returns true only if the last accepted click was 1 to 499 ms ago, and a rejected click
        // does not move the window. Example: accepted at 1000, a click at 1300 is rejected and one
        // at 1600 is accepted. A zero or negative gap counts as accepted.
        long timeDIff = currentTime - lastClickTime2;
        // last click less than 500ms
        if (timeDIff > 0 && timeDIff < 500) {
            return true;
        } else {
            lastClickTime2 = currentTime;
            return false;
        }
    }

    private void setLastCard(boolean isLast) {
        // Does nothing when there is no current card data.
        if (abilityInfo == null) {
            return;
        }
        abilityInfo.setLastCard(isLast);
    }

    /**
     * dislike api, replaces the current card with a newly recommended one.
     *
     * @throws MethodNotSupportedException can't call api in this scenario.
     */
    public void dislike() throws MethodNotSupportedException {
        long start = System.currentTimeMillis();
        // Car devices are rejected before the throttle, so these calls never update
        // lastClickTime2.
        if ("car".equals(CommonUtil.getDeviceType())) {
            throw new MethodNotSupportedException();
        }
        // The throttle runs before the last-card check, so a call that then stops at the last card
        // still uses up the 500 ms window.
        if (isClickTooFrequent()) {
            LogUtil.info(TAG, "system is busy");
            return;
        }
        // Once a failed or empty refresh marks the card as last, further dislikes stop here
        // without sending a request. When abilityInfo is null, this check never stops a call.
        if (isLastCard()) {
            LogUtil.info(TAG, "cardView is last card");
            return;
        }
        AbilityRequest request = new AbilityRequest();
        CallerInfo callerInfo = new CallerInfo();
        callerInfo.setPackageName(getCallerPkgName());
        FavoriteAbility favoriteAbility = new FavoriteAbility();
        favoriteAbility.setPackageName(getBundleName());
        favoriteAbility.setModuleName(getModuleName());
        favoriteAbility.setAbilityName(getAbilityName());
        favoriteAbility.setFormName(getFormName());
        favoriteAbility.setDimension(getAbilityDimension());
        favoriteAbility.setRequestRecId(getRequestRecId());
        favoriteAbility.setRecId(getRecId());
        request.setCallerInfo(callerInfo);
        request.setFavoriteAbility(favoriteAbility);
        request.setVersion("2.0");
        // The reply arrives through the callback, so this method returns before the card is
        // replaced.
        KitServerRemoteManager.getInstance().queryRefreshRecAbilityInfo(mContext, new Gson().toJson(request),
                new QueryAbilityInfosCallBack() {
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // Failure marks the current card as last, so later dislikes are not sent.
                        setLastCard(true);
                        LogUtil.error(TAG,
                                "queryRefreshRecAbilityInfo error code: " + errorCode
                                        + " error msg: " + errorMsg);
                    }

                    @Override
                    public void onSuccess(int errorCode, String result) {
                        try {
                            ResponseAbilityInfo responseAbilityInfo =
                                    new Gson().fromJson(result, ResponseAbilityInfo.class);
                            if (responseAbilityInfo.getAbilityBasicInfo() == null
                                    || responseAbilityInfo.getAbilityBasicInfo().size() == 0) {
                                setLastCard(true);
                                LogUtil.error(TAG, "queryRefreshRecAbilityInfo responseAbilityInfo is empty");
                                return;
                            }
                            // Only the first returned ability is used, and any others are dropped.
                            AbilityBasicInfo resultAbility = responseAbilityInfo.getAbilityBasicInfo().get(0);
                            // abilityInfo is replaced before the null check. A null first element
                            // therefore clears the card data, and isLastCard then returns false.
                            abilityInfo = resultAbility;
                            if (abilityInfo == null) {
                                LogUtil.info("AbilityKitCardView", "abilityInfo is null");
                            } else {
                                initFaView(abilityInfo);
                            }
                            LogUtil.info(TAG, "dislike cost time: " + (System.currentTimeMillis() - start));
                        } catch (JsonSyntaxException e) {
                            // Malformed JSON is only logged. The card is not marked as last, so a
                            // later dislike will send the request again.
                            LogUtil.error(TAG, "queryRefreshRecAbilityInfo JsonSyntaxException");
                        }
                    }
                });
    }

    /**
     * Get recSource list of current card.
     *
     * @return recSource list of current card.
     * @throws MethodNotSupportedException can't call api in this scenario.
     */
    public List<String> getRecSources() throws MethodNotSupportedException {
        if ("car".equals(CommonUtil.getDeviceType())) {
            throw new MethodNotSupportedException();
        }
        // Returns an empty list rather than null when there is no card data.
        return (abilityInfo != null) ? abilityInfo.getSources() : new ArrayList<>(0);
    }

    /**
     * Get recId of current card.
     *
     * @return recId of current card.
     * @throws MethodNotSupportedException can't call api in this scenario.
     */
    public String getRecId() throws MethodNotSupportedException {
        if ("car".equals(CommonUtil.getDeviceType())) {
            throw new MethodNotSupportedException();
        }
        return (abilityInfo != null) ? abilityInfo.getRecId() : "";
    }

    /**
     * Get requestRecId of current card.
     *
     * @return requestRecId of current card.
     * @throws MethodNotSupportedException can't call api in this scenario.
     */
    public String getRequestRecId() throws MethodNotSupportedException {
        if ("car".equals(CommonUtil.getDeviceType())) {
            throw new MethodNotSupportedException();
        }
        return (abilityInfo != null) ? abilityInfo.getRequestRecId() : "";
    }

    /**
     * Gson serializes this object from its private fields, so the field names become the JSON keys
     * of the request. Renaming a field changes what is sent.
     */
    public class AbilityRequest {
        private CallerInfo callerInfo;

        private FavoriteAbility favoriteAbility;

        private String version;

        public AbilityRequest() {
        }

        public void setCallerInfo(CallerInfo callerInfo) {
            this.callerInfo = callerInfo;
        }

        public void setFavoriteAbility(FavoriteAbility favoriteAbility) {
            this.favoriteAbility = favoriteAbility;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Left empty because this card does not update its form name.
     */
    @Override
    public void updateFormName() {
        // nothing to do
    }

    /**
     * isLastCard, check current card is last card.
     *
     * @return isLastCard field.
     */
    public boolean isLastCard() {
        // Missing card data counts as not last, so dislike still sends a request.
        if (abilityInfo == null) {
            return false;
        }
        return abilityInfo.isLastCard();
    }
}
