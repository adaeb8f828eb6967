/*
 * Drives a half-screen ad pop-up on the home page. saveConfig merges the server's pop-up
 * configuration into the cached PopupConfigBean, stores it and its version, and then requests ads
 * for the config's scene id; a non-empty ad response is cached and event 233 is posted.
 * showPopupWindow makes a fresh HomePopwinStore, whose shouldShow reloads the config, the ad map
 * and today's display record from the "PopupWindowHomeSP" preferences and picks the first ad for
 * the scene. The window appears only after the ad image has loaded, a 100 ms delay has passed, and
 * checks show that the activity and the anchor view are still live. mPopupWindow also serves as an
 * in-progress flag: it is set before the image loads and reset to null on each abort path and on
 * dismiss, so a call made in between returns early.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.gson.reflect.TypeToken;
import com.huawei.hms.searchopenness.seadhub.bean.FeedbackType;
import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.report.ContentListItem;
import com.huawei.search.model.server.CommonConfigRsp;
import com.huawei.search.shortvideo.utils.GsonUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 首页弹窗管理类
 */
public class HomePopwinManager extends SearchDisplayUtils {
    private static final String TAG = "HomePopwinManager";

    /**
     * Non-null from the moment showPopupWindow creates the window until it is dismissed or the
     * show is abandoned. The click listeners and delayed tasks read this field, not a local copy.
     */
    public PopupWindow mPopupWindow;

    /**
     * INSTANCE is created when InstanceHolder is first initialised, and the JVM's class
     * initialisation makes that happen once.
     */
    public static HomePopwinManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 保存首页半屏弹窗配置
     */
    public static void saveConfig(CommonConfigRsp rsp) {
        HiSearchLog.i(TAG, "savePopupWinConfig start");
        // A return code of 1 is treated as failure, and then neither the config is saved nor ads
        // are requested.
        if (rsp == null || rsp.getRtnCode() == 1) {
            HiSearchLog.e(TAG, "savePopupWinConfig dataBody is null or failed");
            return;
        }
        // 保存半屏弹窗信息到缓存
        if (rsp.getPopUpsConf() != null) {
            // The raw server config is kept under its own key before it is merged into the cached
            // bean.
            SharedPrefsUtil.putString("PopupWindowHomeSP", "PopupWindowHomeConfigInfoServer", GsonUtil.toJson2(rsp.getPopUpsConf()));
        }
        // 从缓存中读取数据
        PopupConfigBean popupConfigBean = HomePopwinStore.getConfig();
        // If no config is cached or it fails to parse, a new bean is created and the server values
        // are applied to it. Otherwise they are applied to the cached bean.
        PopupConfigBean config = Optional.ofNullable(popupConfigBean).orElse(PopupConfigBean.create());
        Optional.ofNullable(rsp.getPopUpsConf())
                .ifPresent(config::applyPopupServer);
        HomePopwinStore.saveConfig(config);
        // A null version is stored as "0" by saveConfigVersion.
        HomePopwinStore.saveConfigVersion(config.getVersion());
        // The scene id is also the key that shouldShow and dismissCurrentAd use to find this
        // slot's ads in the cached map.
        String slotId = config.getSceneId();
        if (TextUtils.isEmpty(slotId)) {
            HiSearchLog.e(TAG, "popwinConfigBean.getSlotId() is empty");
            return;
        }
        // 请求SEAD
        requestAds(slotId);
    }

    /**
     * 显示首页半屏弹窗
     */
    public static void showHomePopwin(Context context, View view) {
        HomePopwinManager.getInstance().showPopupWindow(context, view);
    }

    /**
     * 请求SeadHub
     */
    public static void requestAds(String slotId) {
        // A non-zero error code or an empty map leaves the previously cached ads in place. Only a
        // non-empty response replaces the whole cached map.
        SeadHubManager.requestAds(TAG, Collections.singletonList(slotId), (errorCode, seaResponse) -> {
            if (errorCode != 0) {
                HiSearchLog.e(TAG, "requestSeadAds failed");
                return;
            }
            if (CollectionUtils2.isEmpty(seaResponse)) {
                HiSearchLog.e(TAG, "requestSeadAds success,but the returned ad map is empty");
                return;
            }
            HomePopwinStore.saveAdMap(seaResponse);
            // 发送广告数据更新事件
            RxEventBus.getInstance().post(MessageEvent.of(233, null));

        });
    }

    public static void reportClickEvent(String keyValue) {
        ReportManager.reportClick("page_home",
                "brand_pop_up",
                keyValue);
    }

    /**
     * Reports a single exposure item with module type "popup" and cid "brand_pop_up".
     */
    public static void reportExposure() {
        List<ContentListItem> listItem = Arrays.asList(ContentListItem.newInstance()
                .setModuleType("popup")
                .setCid("brand_pop_up"));
        ReportManager.reportExposure("page_home", GsonUtil.toJson2(listItem));
    }

    public void showPopupWindow(Context context, View view) {
        if (view == null) {
            return;
        }
        // 已经在show直接返回
        if (mPopupWindow != null) {
            HiSearchLog.i(TAG, "isShowing is true,not show again");
            return;
        }

        // A new store on each call, so all conditions are re-read from preferences. Its currentAd
        // and config are set only by shouldShow, which must return true before getAdImageUrl,
        // getDisplayDuration and the listeners use them.
        HomePopwinStore homePopwinStore = HomePopwinStore.createStore();
        // 是否需要显示弹窗
        if (!homePopwinStore.shouldShow()) {
            HiSearchLog.i(TAG, "isNeedShowHomePopwin false");
            return;
        } else {
            HiSearchLog.i(TAG, "isNeedShowHomePopwin true");
        }
        String imageUrl = homePopwinStore.getAdImageUrl();
        //初始化半屏弹窗
        View datePopWin = LayoutInflater.from(context).inflate(R.layout.layout_home_page_popup_win, null);
        final ImageView homePagePopImg = datePopWin.findViewById(R.id.home_page_pop_img);
        final View homePagePopClose = datePopWin.findViewById(R.id.home_page_pop_close);

        // The window is assigned before the image loads, which marks a show as in progress for
        // later calls.
        mPopupWindow = new PopupWindow(datePopWin, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        final PopupWindow popupWindow = mPopupWindow;

        // The URL is preloaded here, and the load that calls back happens later, when the view
        // posts its task.
        HwSearchApp.getInstance().getEngineConfig().preload2(imageUrl);
        HiSearchLog.i(TAG, "load imageUrl:" + imageUrl);
        // 加载图片，图片加载成功后mPopupWindow才展示
        ImageLoader2.Callback2 loaderCallback2 = new ImageLoader2.Callback2() {
            @Override
            public void onResourceReady(Drawable resource, String url) {
                HiSearchLog.i(TAG, "load popupwin image success");
                // 判断弹窗所依附的父布局是否可见
                if (view.getVisibility() != View.VISIBLE) {
                    mPopupWindow = null;
                    return;
                }
                homePagePopImg.setImageDrawable(resource);
                homePagePopImg.setBackground(null);
                // The 100 ms delay is why the activity and view checks run inside the task: the
                // activity may finish during the wait.
                view.postDelayed(() -> {
                    applyUiToWindow();
                    // 展示前再次判断当前Activity是否在请求期间被关闭，activity是否运行
                    boolean isRun = true;
                    Activity currentActivity = DeviceUtil5.getCurrentActivity();
                    if (currentActivity == null || currentActivity.isFinishing() || currentActivity.isDestroyed()) {
                        isRun = false;
                    }
                    // View.isShown also requires every ancestor to be visible, so a hidden parent
                    // blocks the show.
                    boolean isViewShow = view.isAttachedToWindow() && view.isShown();
                    if (!isRun) {
                        HiSearchLog.e(TAG, "showPopwin error activity isn't isRunning");
                        mPopupWindow = null;
                        return;
                    }

                    if (!isViewShow) {
                        HiSearchLog.i(TAG, "isViewShow false");
                        mPopupWindow = null;
                        return;
                    }
                    // The display is recorded and reported only after a successful show, so
                    // abandoned attempts do not count toward the daily frequency.
                    mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    HiSearchLog.i(TAG, "showPopwin success");
                    // 记录一次展示
                    HomePopwinStore.recordDisplay();
                    // 上报广告展示
                    homePopwinStore.reportAdShow();
                    // 展示埋点上报
                    reportExposure();
                }, 100);
                // Auto-dismiss timer. It only dismisses the window created by this call, since
                // the field may already hold a newer one.
                view.postDelayed(() -> {
                    // The timer starts when the image is ready, not when the window appears. With
                    // a duration of 5000 ms, the window stays up for about 4900 ms after the 100
                    // ms show delay.
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }, homePopwinStore.getDisplayDuration());
            }

            @Override
            public void onError(String url) {
                // A failed image load clears the field without showing anything, so the next call
                // can try again.
                mPopupWindow = null;
                HiSearchLog.e(TAG, "load popupwin image error");
            }
        };

        // 设置PopupWindow属性
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setClippingEnabled(false);
        // Being focusable lets the back key dismiss the window, and together with
        // outside-touchable, taps outside it do too.
        mPopupWindow.setFocusable(true);
        // 关闭按钮
        homePagePopClose.setOnClickListener(v -> {
            // 不再展示的上报给SEAD
            homePopwinStore.dismissCurrentAd();
            // 关闭按钮埋点
            reportClickEvent("close");
            // 关闭弹窗
            mPopupWindow.dismiss();
        });

        // 广告图片点击事件
        homePagePopImg.setOnClickListener(v -> {
            //推广点击事件
            SeadHubManager.openAdActivePull(homePopwinStore.currentAd.getPackageName(), homePopwinStore.currentAd.getIconUrl(), homePopwinStore.currentAd.getLabel(), false);
            // 上报
            homePopwinStore.reportAdDetail();
            // 详情点击埋点上报
            reportClickEvent("detail");
            // 关闭弹窗
            mPopupWindow.dismiss();
        });

        // datePopWin区域点击事件
        datePopWin.setOnClickListener(v -> {
            // 点击空白区域上报埋点
            reportClickEvent("blank");
            // 关闭弹窗
            mPopupWindow.dismiss();
        });

        // 该方法会在点击外部，返回按钮，关闭按钮时回调
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Clearing the field here is what allows showPopupWindow to run again after any kind
            // of dismiss.
            @Override
            public void onDismiss() {
                // 销毁弹窗
                mPopupWindow = null;
                HiSearchLog.i(TAG, "mPopupWindow onDismiss");
            }
        });

        // The load runs from the view's message queue after this method returns, and
        // loaderCallback2 decides whether the window is shown.
        view.post(() -> {
            //加载图片
            HwSearchApp.getInstance().getEngineConfig().loadWithCallback(homePagePopImg, imageUrl, loaderCallback2);
        });
    }

    /**
     * False while the image is still loading, even though the field is already set.
     */
    public boolean isShowing2() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /**
     * Static methods read and write Gson JSON in the "PopupWindowHomeSP" preferences. Instance
     * fields are filled by shouldShow and then read by the getters and the report methods.
     */
    public static class HomePopwinStore {
        public PopupConfigBean config;
        public Map<String, List<SEADInfo>> adMap;
        public SeadInfoWrapper currentAd;

        public static HomePopwinStore createStore() {
            return new HomePopwinStore();
        }

        /**
         * 保存弹窗配置类{@link PopupConfigBean} 到缓存文件
         */
        public static void saveConfig(PopupConfigBean config) {
            // A null config is ignored, so the previously stored config stays.
            if (config == null) {
                return;
            }
            SharedPrefsUtil.putString("PopupWindowHomeSP", "PopupWindowHomeConfig", GsonUtil.toJson2(config));
        }

        /**
         * 保存弹窗配置版本信息
         */
        public static void saveConfigVersion(String version) {
            // Null is stored as "0", the same default that getConfigVersion returns.
            SharedPrefsUtil.putString("PopupWindowHomeSP", "PopupWindowHomeConfigInfoServerVersion", version == null ? "0" : version);
        }

        /**
         * 保存单次展示信息到缓存文件
         */
        public static void recordDisplay() {
            // The stored record is reused only when its date equals today's date string. Otherwise
            // a fresh record for today is used, so the count restarts each day: a record from
            // yesterday with 3 shows is replaced rather than raised to 4.
            DisplayRecord originRecord = Optional.ofNullable(getDisplayInfo())
                    .filter(x -> TextUtils.equals(getCurrentDateString(), x.getDisplayedDate()))
                    .orElse(DisplayRecord.createWithToday());
            originRecord.setDisplayedTimes(originRecord.getDisplayedTimes() + 1)
                    .setShowTime(System.currentTimeMillis());
            SharedPrefsUtil.putString(
                    "PopupWindowHomeSP",
                    "PopupWindowHomeDisplayedTimes",
                    GsonUtil.toJson2(originRecord));
        }

        /**
         * 保存请求SEAD广告返回的广告数据
         *
         * @param adMap 广告数据
         */
        public static void saveAdMap(Map<String, List<SEADInfo>> adMap) {
            // The whole map is replaced, not merged.
            SharedPrefsUtil.putString("PopupWindowHomeSP",
                    "PopupWindowHomeSeadAd", GsonUtil.toJson2(adMap));
        }

        /**
         * 获取配置类{@link PopupConfigBean}的版本信息
         *
         * @return 返回弹窗配置类{@link PopupConfigBean}的版本信息，默认为0
         */
        public static String getConfigVersion() {
            return SharedPrefsUtil.getString("PopupWindowHomeSP", "PopupWindowHomeConfigInfoServerVersion", "0");
        }

        /**
         * 获取展示信息{@link DisplayRecord}
         *
         * @return 展示信息
         */
        public static DisplayRecord getDisplayInfo() {
            // Null for a missing value, malformed JSON or an empty parse result.
            String cacheString = SharedPrefsUtil.getString(
                    "PopupWindowHomeSP",
                    "PopupWindowHomeDisplayedTimes", "");
            if (TextUtils.isEmpty(cacheString)) {
                return null;
            }

            try {
                Optional<DisplayRecord> ret = GsonUtil
                        .fromJsonWithToken(cacheString, new TypeToken<DisplayRecord>() {
                        });
                return ret.isPresent() ? ret.get() : null;
            } catch (Exception e) {
                HiSearchLog.e(TAG, "parse getHomePopwinDisplayInfo Exception");
                return null;
            }
        }

        /**
         * 获取缓存的配置类{@link PopupConfigBean}
         *
         * @return 配置类
         */
        public static PopupConfigBean getConfig() {
            // Same null rules as getDisplayInfo.
            String cacheString = SharedPrefsUtil.getString(
                    "PopupWindowHomeSP",
                    "PopupWindowHomeConfig", "");
            if (TextUtils.isEmpty(cacheString)) {
                return null;
            }

            try {
                Optional<PopupConfigBean> ret = GsonUtil
                        .fromJsonWithToken(cacheString, new TypeToken<PopupConfigBean>() {
                        });
                return ret.isPresent() ? ret.get() : null;
            } catch (Exception e) {
                HiSearchLog.e(TAG, "parse getHomePopwinConfigBean Exception");
                return null;
            }
        }

        /**
         * 获取缓存的广告数据
         *
         * @return 广告缓存数据
         */
        public static Map<String, List<SEADInfo>> getAdMap() {
            // Same null rules as getDisplayInfo.
            String cacheString = SharedPrefsUtil.getString(
                    "PopupWindowHomeSP",
                    "PopupWindowHomeSeadAd", "");

            if (TextUtils.isEmpty(cacheString)) {
                return null;
            }

            try {
                Optional<Map<String, List<SEADInfo>>> ret = GsonUtil
                        .fromJsonWithToken(cacheString, new TypeToken<Map<String, List<SEADInfo>>>() {
                        });
                return ret.isPresent() ? ret.get() : null;
            } catch (Exception e) {
                HiSearchLog.e(TAG, "parse PopupWindowHomeSeadAd Exception");
                return null;
            }
        }

        /**
         * 判断是否满足展示条件
         *
         * @return true:满足展示条件; false:不满足展示条件
         */
        public boolean shouldShow() {
            // Each call reloads from preferences, and the loaded values stay in the fields for
            // later use.
            config = getConfig();
            if (config == null) {
                return false;
            }

            adMap = getAdMap();
            if (CollectionUtils2.isEmpty(adMap)) {
                return false;
            }

            // 是在展示的日期范围内
            if (!config.isInDateRange()) {
                HiSearchLog.i(TAG, "Not in the display date range,Not show");
                return false;
            }

            // 从缓存信息判断展示次数是否超限
            DisplayRecord displayRecord = Optional.ofNullable(getDisplayInfo())
                    .filter(x -> TextUtils.equals(getCurrentDateString(), x.getDisplayedDate()))
                    .orElse(DisplayRecord.createWithToday());

            // The frequency is the maximum number of shows per day. With a frequency of 2 and two
            // shows recorded today, the result is false.
            if (displayRecord.getDisplayedTimes() >= config.getFrequency()) {
                return false;
            }

            // 判断展示间隔时间是否满足
            long currentTimeMillis = System.currentTimeMillis();
            // The interval is in milliseconds. For example, with an interval of 3,600,000 and the
            // last show 30 minutes ago (1,800,000 ms), the result is false.
            if ((currentTimeMillis - displayRecord.getShowTime()) < config.getInterval()) {
                return false;
            }
            // 获取广告数据
            String clipKey = config.getSceneId();
            if (TextUtils.isEmpty(clipKey)) {
                return false;
            }

            // Ads are looked up by the scene id, the same id saveConfig used to request them.
            List<SEADInfo> adList = adMap.get(clipKey);
            if (CollectionUtils2.isEmpty2(adList)) {
                return false;
            }
            // 如果所有条件都满足，则可以展示
            currentAd = new SeadInfoWrapper(adList.get(0));
            // The action URL serves as the image URL, so an ad without one is never shown.
            return !TextUtils.isEmpty(currentAd.getActionUrl());
        }

        /**
         * 获取自动关闭的时间
         *
         * @return 时间
         */
        public long getDisplayDuration() {
            // Durations under 500 ms are replaced by 5000 ms, so 300 gives 5000 and 800 stays 800.
            return config.getDuration() < 500 ? 500 * 10 : config.getDuration();
        }

        /**
         * 获取图片url
         *
         * @return url
         */
        public String getAdImageUrl() {
            return currentAd.getActionUrl();
        }

        /**
         * 不在展示后，上报给广告平台
         */
        public void dismissCurrentAd() {
            // Does nothing if no ad was chosen.
            SEADInfo seadInfo = Optional.ofNullable(currentAd)
                    .map(SeadInfoWrapper::getSeadInfo).orElse(null);
            if (seadInfo == null) {
                return;
            }
            // report feedback for the ad.
            seadInfo.feedback(FeedbackType.NOT_INTERESTED);

            // remove from the cached data as well.
            String slotId = Optional.ofNullable(config)
                    .map(PopupConfigBean::getSceneId).orElse("");
            if (TextUtils.isEmpty(slotId)) {
                return;
            }
            List<SEADInfo> adList = Optional.ofNullable(adMap)
                    .map(x -> x.get(slotId)).orElse(Collections.emptyList());
            if (CollectionUtils2.isEmpty2(adList)) {
                return;
            }
            // currentAd wraps the first entry of this same deserialised list, so the same object
            // is removed. The whole map is then saved again.
            adList.remove(seadInfo);
            saveAdMap(adMap);
        }

        /**
         * 上报点击
         */
        public void reportAdDetail() {
            SEADInfo seadInfo = Optional.ofNullable(currentAd)
                    .map(SeadInfoWrapper::getSeadInfo).orElse(null);
            SeadHubManager.reportAdClick(seadInfo, "0");
        }

        /**
         * 上报展示
         */
        public void reportAdShow() {
            SEADInfo seadInfo = Optional.ofNullable(currentAd)
                    .map(SeadInfoWrapper::getSeadInfo).orElse(null);
            SeadHubManager.reportAdExposure(seadInfo, "0", "0");
        }
    }

    public static class InstanceHolder {
        /**
         * Created when the holder class is first initialised, and the JVM's class initialisation
         * makes that happen once.
         */
        public static final HomePopwinManager INSTANCE = new HomePopwinManager();

        public static HomePopwinManager getInstance() {
            return INSTANCE;
        }
    }
}
