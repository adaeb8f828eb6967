/*
 * Receives shopping-card actions from card script. renderFail and launchShopping post card data on
 * RxEventBus, and close hands it to QuickCardManager. jump opens a product detail page, and
 * onEvent routes exposure and event data to ReporterManager by event id. The static
 * exposureDataValid flag starts true and is shared by all instances. setExposureDataVaild switches
 * it, and while it is false, onEvent drops each event before reading it. Missing input is logged
 * and ignored throughout.
 */
package com.huawei.search.component.quickcardengine.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.huawei.quickcard.action.AbsQuickCardAction;
import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.quickcard.utils.QuickCardValueUtil;
import com.huawei.search.model.server.ShoppingDetailUrl;

import unnamed.JsonUtil;
import unnamed.ReporterManager;
import unnamed.ExposureUtil;
import unnamed.QuickCardManager;
import unnamed.RxEventBus;
import unnamed.HiSearchLog;
import unnamed.MessageEvent;

/**
 * 卡片拦截框架
 * <p>
 * 功能描述 卡片拦截框架，用于获取从js传过来的数据
 */
public class ShoppingAction extends AbsQuickCardAction {
    /**
     * action name
     */
    public static final String SHOPPING_ACTION_NAME = "shoppingAction";

    private static final String TAG = "ShoppingAction";

    // 曝光数据是否有效标记
    public static boolean exposureDataValid = true;

    /**
     * 卡片渲染失败时上报
     *
     * @param objectBean json中的对象
     */
    public static void renderFail(Object objectBean) {
        if (null == objectBean) {
            HiSearchLog.logError(TAG, "renderFail object is null");
            return;
        }
        CardDataObject cardDataObject = QuickCardValueUtil.wrap(objectBean).getDataWrapper();
        if (cardDataObject == null) {
            HiSearchLog.logError(TAG, "renderFail cardDataObject is null");
            return;
        }
        // The key read from the card is "cardID", but the bundle key below is "cardId".
        String cardId = cardDataObject.getString("cardID");
        if (TextUtils.isEmpty(cardId)) {
            HiSearchLog.logError(TAG, "renderFail cardId is null");
            return;
        }
        HiSearchLog.logInfo(TAG, "renderFail cardId = " + cardId);
        Bundle bundle = new Bundle();
        bundle.putString("cardId", cardId);
        // 发送数据
        RxEventBus.getInstance().post(MessageEvent.of(122, bundle));
    }

    /**
     * 设置曝光数据是否有效
     *
     * @param dataVaild 是否有效
     */
    public static void setExposureDataVaild(boolean dataVaild) {
        // Takes effect for every instance at once, because the flag is static.
        exposureDataValid = dataVaild;
    }

    /**
     * 关闭卡片
     *
     * @param objectBean json中的对象
     */
    public void close(Object objectBean) {
        // The whole action argument goes to QuickCardManager with code 120. No fields are read
        // here.
        QuickCardManager.dispatchShareAction(objectBean, 120);
    }

    /**
     * 跳转到购物的详情界面
     *
     * @param objectBean json中的对象
     */
    public void jump(Object objectBean) {
        HiSearchLog.logInfo(TAG, "jump");
        ShoppingDetailUrl detailUrlData = null;
        // 获取数据并解析
        try {
            if (null == objectBean) {
                HiSearchLog.logError(TAG, "jump object is null");
                return;
            }
            // Unlike the other actions, the wrapped value is turned into its string form and
            // parsed with JsonUtil. The nested detailUrl string is then parsed again into
            // ShoppingDetailUrl.
            String jsonStr = QuickCardValueUtil.wrap(objectBean).toString();
            if (TextUtils.isEmpty(jsonStr)) {
                HiSearchLog.logError(TAG, "jump jsonStr is null");
                return;
            }
            JSONObject data = JsonUtil.fromJson(jsonStr, JSONObject.class);
            if (null == data) {
                HiSearchLog.logError(TAG, "jump data is null");
                return;
            }

            String jsonDetail = data.getString("detailUrl");
            if (TextUtils.isEmpty(jsonDetail)) {
                HiSearchLog.logError(TAG, "jump jsonDetail is null");
                return;
            }
            detailUrlData = JsonUtil.fromJson(jsonDetail, ShoppingDetailUrl.class);
        } catch (Exception e) {
            // Any exception while parsing leaves detailUrlData null, which is logged below. The
            // early returns inside the try exit before that log.
            HiSearchLog.logError(TAG, "jump parse jump data error");
        }

        if (detailUrlData != null) {
            // 进行详情界面跳转
            ExposureUtil.jumpToDetail(detailUrlData);
        } else {
            HiSearchLog.logError(TAG, "jump detailUrl is null");
        }
    }

    /**
     * 拉起购物组件
     *
     * @param objectBean json中的对象
     */
    public void launchShopping(Object objectBean) {
        if (null == objectBean) {
            HiSearchLog.logError(TAG, "launchShopping objectBean is null");
            return;
        }
        CardDataObject cardDataObject = QuickCardValueUtil.wrap(objectBean).getDataWrapper();
        if (cardDataObject == null) {
            HiSearchLog.logError(TAG, "launchShopping cardDataObject is null");
            return;
        }

        // type defaults to 0 when absent. cardID and webURL may be null and are posted under the
        // same keys they were read from.
        String cardId = cardDataObject.getString("cardID");
        String webUrl = cardDataObject.getString("webURL");
        int type = cardDataObject.getIntValue("type", 0);
        Bundle bundle = new Bundle();
        bundle.putString("cardID", cardId);
        bundle.putString("webURL", webUrl);
        bundle.putInt("type", type);
        RxEventBus.getInstance().post(MessageEvent.of(123, bundle));
    }

    /**
     * 收集曝光数据
     *
     * @param objectBean json中的对象
     */
    public void onEvent(Object objectBean) {
        HiSearchLog.logInfo(TAG, "onEvent");

        // 对象为空直接返回
        if (null == objectBean) {
            HiSearchLog.logError(TAG, "onEvent object is null");
            return;
        }

        // 数据无效，直接返回即可
        if (!exposureDataValid) {
            HiSearchLog.logInfo(TAG, "event is invaild data");
            return;
        }
        CardDataObject cardDataObject = QuickCardValueUtil.wrap(objectBean).getDataWrapper();
        if (cardDataObject == null) {
            HiSearchLog.logError(TAG, "onEvent cardDataObject is null");
            return;
        }

        // Each numeric field defaults to -1 when absent, so a missing eventId reaches the default
        // branch and is only logged.
        int eventId = cardDataObject.getIntValue("eventId", -1);
        int bot = cardDataObject.getIntValue("bot", -1);
        int slot = cardDataObject.getIntValue("slot", -1);
        int source = cardDataObject.getIntValue("source", -1);
        String content = cardDataObject.getString("content");

        switch (eventId) {
            // 曝光数据
            case 8500:
                ReporterManager.getInstance().reportShoppingBase(bot, slot, source, content);
                break;
            // 曝光上报
            case 8501:
                ReporterManager.getInstance().reportShoppingDetail(bot, slot, source, content);
                break;
            // Event id 9500 goes to reportShoppingEvent with the same bot, slot, source and
            // content arguments as the other two cases.
            case 9500:
                ReporterManager.getInstance().reportShoppingEvent(bot, slot, source, content);
                break;
            default:
                HiSearchLog.logInfo(TAG, "no this event : " +  eventId);
                break;
        }
    }
}
