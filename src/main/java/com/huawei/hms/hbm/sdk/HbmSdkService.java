/*
 * Wraps a client for an HBM kit process, reached through HMS Core, behind one lazily created
 * singleton. Most public operations come as a pair: one returns a SettableFuture and one takes an
 * IHbmListener. Each pair builds a typed request bean and passes it to a private helper with the
 * unused target set to null. The helper sends the request through getHbmClient() and, once the
 * task completes, turns the raw response into an HbmResult by switching on the request's type
 * string, then routes it through callResult or callError. Kit connection state (connectKitSuccess,
 * connectingToKit, connectedKitPid) is shared between init, the HMS connection callbacks and the
 * kit-connected callback. Ad reporting calls skip the kit and go to SeadHubSdkUtil instead.
 */
package com.huawei.hms.hbm.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.huawei.hms.adapter.AvailableAdapter;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.common.internal.BaseHmsClient;
import com.huawei.hms.hbm.ActivityTracker;
import com.huawei.hms.hbm.DeviceUtil;
import com.huawei.hms.hbm.ErrorCodeException;
import com.huawei.hms.hbm.HbmApi;
import com.huawei.hms.hbm.HbmConfig;
import com.huawei.hms.hbm.HbmJsBridge;
import com.huawei.hms.hbm.HbmLogger;
import com.huawei.hms.hbm.HbmPackageUtils;
import com.huawei.hms.hbm.SeadHubSdkUtil;
import com.huawei.hms.hbm.SettableFuture;
import com.huawei.hms.hbm.api.bean.HbmCode;
import com.huawei.hms.hbm.api.bean.req.AdContentReq;
import com.huawei.hms.hbm.api.bean.req.AgreementReq;
import com.huawei.hms.hbm.api.bean.req.BaseKitRequest;
import com.huawei.hms.hbm.api.bean.req.ChannelReq;
import com.huawei.hms.hbm.api.bean.req.GeoFenceInfo;
import com.huawei.hms.hbm.api.bean.req.HbmIntent;
import com.huawei.hms.hbm.api.bean.req.KitInfoReq;
import com.huawei.hms.hbm.api.bean.req.MessageReq;
import com.huawei.hms.hbm.api.bean.req.NotifyManagerReq;
import com.huawei.hms.hbm.api.bean.req.PubInfoReq;
import com.huawei.hms.hbm.api.bean.req.Query;
import com.huawei.hms.hbm.api.bean.req.RelationReq;
import com.huawei.hms.hbm.api.bean.req.SwitchReq;
import com.huawei.hms.hbm.api.bean.rsp.AdContentInfos;
import com.huawei.hms.hbm.api.bean.rsp.AdContentRsp;
import com.huawei.hms.hbm.api.bean.rsp.AgreementRsp;
import com.huawei.hms.hbm.api.bean.rsp.AgreementState;
import com.huawei.hms.hbm.api.bean.rsp.AllMsgInfos;
import com.huawei.hms.hbm.api.bean.rsp.AppInfo;
import com.huawei.hms.hbm.api.bean.rsp.BatchUpdateRspItem;
import com.huawei.hms.hbm.api.bean.rsp.KitInfo;
import com.huawei.hms.hbm.api.bean.rsp.KitInfoRsp;
import com.huawei.hms.hbm.api.bean.rsp.MessageRsp;
import com.huawei.hms.hbm.api.bean.rsp.MsgButton;
import com.huawei.hms.hbm.api.bean.rsp.PersonalizedInfo;
import com.huawei.hms.hbm.api.bean.rsp.PubData;
import com.huawei.hms.hbm.api.bean.rsp.PubInfo;
import com.huawei.hms.hbm.api.bean.rsp.PubInfoRsp;
import com.huawei.hms.hbm.api.bean.rsp.RewardResultRsp;
import com.huawei.hms.hbm.api.bean.rsp.SrvMsgCards;
import com.huawei.hms.hbm.api.bean.rsp.SrvMsgData;
import com.huawei.hms.hbm.api.bean.rsp.SwitchRsp;
import com.huawei.hms.hbm.api.bean.rsp.UnReadMsgInfos;
import com.huawei.hms.hbm.api.utils.HbmLinkUtils;
import com.huawei.hms.hbm.sdk.web.JsInterfaceAction;
import com.huawei.hms.hbm.sdk.web.JsInterfaceHbm;
import com.huawei.hms.hbm.utils.HbmLog;
import com.huawei.hms.hbm.utils.HbmSdkUtil;
import com.huawei.hms.hbm.utils.JsonUtils;
import com.huawei.hms.searchopenness.seadhub.SEADHub;
import com.huawei.hms.utils.HMSPackageManager;
import com.huawei.hms.utils.PackageManagerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.FutureTask;

public class HbmSdkService {
    public static final String TAG = "HbmSdkApi";

    /**
     * Minimum HMS Core version. isHmsCoreVersionSupport compares the installed version against it,
     * and upgrade passes it to AvailableAdapter.
     */
    public static final int HMS_CORE_VERSION = 50000300;

    /**
     * Created lazily by getInstance and never cleared, so every caller in the process shares one
     * connection state and one client.
     */
    public static HbmSdkService sInstance;

    /**
     * Becomes true on the first init call and is never reset. Later init calls only swap the
     * context and register activity callbacks again.
     */
    public boolean init = false;

    /**
     * Runs when the instance is constructed, so the context is usable before init. It holds the
     * current Application if HbmPackageUtils can find one, or else a wrapper whose package name is
     * empty. init replaces it.
     */
    public Context context = getDefaultContext();

    /**
     * Written from the connect continuation and from onConnectionSuspended, and read by
     * connectToKit, possibly on other threads. volatile makes each write visible to the next guard
     * check.
     */
    public volatile boolean connectKitSuccess = false;

    /**
     * Set true just before a connect request is sent and false when it completes. While true,
     * connectToKit does nothing, so overlapping triggers never send a second connect request.
     */
    public boolean connectingToKit = false;

    /**
     * Process id of the last kit seen by onKitConnected. -1 means none has been recorded yet, so
     * the first connection never raises a suspend notification.
     */
    public int connectedKitPid = -1;

    /**
     * Keyed by HbmComponent.getType(). A second component of the same type replaces the first.
     */
    public HashMap<String, HbmComponent> components = new HashMap<>(2);

    /**
     * Only logs the failure code and message. It changes no connection state, so a failed HMS
     * connection leaves connectKitSuccess as it was.
     */
    public BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener =
            result -> HbmLog.i(TAG, "onConnectionFailed:code:" + result.getErrorCode()
                    + " msg:" + result.getErrorMessage());

    /**
     * The same instance is given to the HMS client and is also called directly by
     * kitConnectCallback when the kit process changes.
     */
    public BaseHmsClient.ConnectionCallbacks connectionCallbacks = new BaseHmsClient.ConnectionCallbacks() {
        @Override
        public void onConnected() {
            // Only logs. connectKitSuccess is set by the connectToKit continuation, not here, so a
            // bound HMS connection alone does not count as connected to the kit.
            HbmLog.i(TAG, "OnConnected");
        }

        @Override
        public void onConnectionSuspended(int cause) {
            HbmLog.i(TAG, "OnConnectionSuspended:" + cause);
            // This lock is the anonymous callbacks object, not the service. Clearing
            // connectKitSuccess lets the next connectToKit call send a fresh connect request.
            // NotifyManager is also told to reset its failure notification.
            synchronized (this) {
                connectKitSuccess = false;
                NotifyManager.getInstance().resetFailedNotify();
            }
        }
    };

    /**
     * Created once in init. It stays null until init runs, which is why callers go through
     * getHbmClient.
     */
    public HbmApi hbmClient;

    /**
     * 包名为空的默认上下文
     */
    public static class EmptyPackageContext extends ContextWrapper {

        public EmptyPackageContext(Context base) {
            super(base);
        }

        @Override
        public String getPackageName() {
            return "";
        }
    }

    /**
     * Handed unchanged to SeadHubSdkUtil by the initSEAD overloads, which report initialisation
     * outcome through it.
     */
    public interface SdkInitResultListener {
        void initResult(int initResult, String desc);
    }

    public static HbmApi createHbmClient(Context context, BaseHmsClient.OnConnectionFailedListener failedListener,
        BaseHmsClient.ConnectionCallbacks connectionCallbacks, HbmConfig hbmConfig) {
        // The main client declares API level 102. upgrade builds its own client at level 113
        // instead, so levels differ by path.
        HbmApi client = new HbmApi(context, failedListener, connectionCallbacks, hbmConfig);
        client.setApiLevel( 102);
        client.setKitSdkVersion(10203301);
        HbmLog.i(TAG, "MIN_API_LEVEL:" +  102);
        return client;
    }

    /**
     * Passed to the client as its HbmConfig. The kit reports its process id here on each
     * connection, and that drives reconnection.
     */
    public HbmConfig kitConnectCallback = new HbmConfig() {
        @Override
        public void onKitConnected(int kitPid) {
            // This synchronizes on the anonymous HbmConfig object, while tryConnectToKit then
            // takes the service's own lock. Example: a first report of pid 1200 only records it. A
            // later report of pid 1350 fires onConnectionSuspended(1) first, which clears
            // connectKitSuccess.
            synchronized (this) {
                if (kitPid != connectedKitPid) {
                    HbmLog.i(TAG, "Connect to kit pid:" + kitPid);
                    // 连接到新的kit进程时，先通知旧连接已断开
                    if (connectedKitPid != -1 && connectionCallbacks != null) {
                        connectionCallbacks.onConnectionSuspended(1);
                    }
                    connectedKitPid = kitPid;
                }
                // Runs even when the pid is unchanged. In that case connectToKit usually returns
                // at its guard, but the failure notification is still re-armed first.
                tryConnectToKit();
            }
        }
    };

    private Context getDefaultContext() {
        // Used both for the field initializer and by getHbmClient when nothing was initialised, so
        // an Application found at that moment becomes the request context.
        Application app = HbmPackageUtils.getCurrentApplication();
        if (app != null) {
            HbmLog.i(TAG, "Default context:" + app.getPackageName());
            return app;
        }
        return new EmptyPackageContext(null);
    }

    /**
     * synchronized on the class, so two threads racing on first use still end with one instance.
     */
    public synchronized static HbmSdkService getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        sInstance = new HbmSdkService();
        return sInstance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 初始化
     */
    public synchronized HbmSdkService init(Context context) {
        // Overwritten on every call, including repeats. Every later request builder, and the
        // initSEAD calls, read this field.
        this.context = context;
        // Registered on every call, not only the first. Repeated init calls therefore rely on
        // ActivityTracker to handle a context it has already seen.
        ActivityTracker.getInstance().registerCallbacks(context);
        // The block runs once per process. NotifyManager is set up before the client exists, and
        // connectToKit is the last step because it needs hbmClient to be non-null.
        if (!init) {
            init = true;
            HbmLog.i(TAG, "Init");
            NotifyManager.getInstance().init();
            hbmClient = createHbmClient(context, onConnectionFailedListener, connectionCallbacks,
                kitConnectCallback);
            // Starts the asynchronous handshake. Nothing waits for it, so requests made straight
            // after init may run before connectKitSuccess is true.
            connectToKit();
        }
        return this;
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param logger 日志实现
     */
    public synchronized HbmSdkService init(Context context, HbmLogger logger) {
        // The logger is installed before init so that init's own log lines already use it.
        HbmLog.setIHbmLog(logger);
        init(context);
        return this;
    }

    /**
     * 初始化SEAD sdk
     *
     * @param appId appid
     * @param listener 监听
     */
    public synchronized void initSEAD(String appId, SdkInitResultListener listener) {
        // Reads the current context field, so calling this before init(context) hands
        // SeadHubSdkUtil the default context.
        SeadHubSdkUtil.getInstance().init(context, appId, listener);
    }

    /**
     * 初始化SEAD sdk
     *
     * @param appId appid
     * @param isInner   是否为内部应用
     * @param listener 监听
     */
    public synchronized void initSEAD(String appId, boolean isInner, SdkInitResultListener listener) {
        SeadHubSdkUtil.getInstance().init(context, appId, isInner, listener);
    }

    /**
     * 初始化SEAD sdk
     *
     * @param appId appid
     * @param isInner   是否为内部应用
     * @param serviceCountry 服务器国家/地区
     * @param hasSandbox    是否支持Sandbox
     * @param listener 监听
     */
    public synchronized void initSEAD(String appId, boolean isInner, String serviceCountry,
        boolean hasSandbox, SdkInitResultListener listener) {
        SeadHubSdkUtil.getInstance().init(context, appId, isInner, serviceCountry, hasSandbox, listener);
    }

    /**
     * 添加监听
     */
    public void addNotify(INotify notify, int delay) {
        // Registration is kept entirely by NotifyManager. This class only forwards the listener
        // and its delay.
        NotifyManager.getInstance().add(notify, delay);
    }

    /**
     * 移除监听
     */
    public void removeNotify(INotify notify) {
        NotifyManager.getInstance().remove(notify);
    }

    /**
     * 是否初始化
     */
    public boolean isInit() {
        return init;
    }

    /**
     * 扩展
     */
    public HbmSdkService extend(HbmComponent component) {
        // A null component is ignored. Returning this allows chained calls such as
        // extend(a).extend(b).
        if (component != null) {
            components.put(component.getType(), component);
        }
        return this;
    }

    /**
     * 获取组件
     */
    public HbmComponent getComponent(String type) {
        // Returns null when no component of that type was added through extend.
        return components.get(type);
    }

    public HashMap<String, HbmComponent> getComponents() {
        // Returns the live map, not a copy, so changes made by the caller affect later
        // getComponent lookups.
        return components;
    }

    /**
     * 获取bridge名称
     */
    public String getJSInterfaceName() {
        // Paired with getJSInterfaceObj, which builds a fresh HbmJsBridge for each call, bound to
        // the given activity, type, pubId and url.
        return "hbmJsBridge";
    }

    /**
     * 获取bridge对象
     */
    public HbmJsBridge getJSInterfaceObj(Activity activity, String type, String pubId, String url) {
        return new HbmJsBridge(activity, type, pubId, url);
    }

    /**
     * 获取sdk bridge名称
     */
    public String getJSSdkInterfaceName() {
        // Paired with getJSSdkInterfaceObj, which wraps the given JsInterfaceAction in a new
        // JsInterfaceHbm on each call.
        return "hbm";
    }

    /**
     * 获取sdk bridge对象
     */
    public JsInterfaceHbm getJSSdkInterfaceObj(JsInterfaceAction hbmReveiver) {
        return new JsInterfaceHbm(hbmReveiver);
    }

    /**
     * 检测hbm能力是否可用
     */
    public boolean isHbmSupport() {
        // Checks run in order and stop at the first failure: region, then device form (default
        // device or tablet), then EMUI level. Each rejection is logged with its reason.
        if (DeviceUtil.isNotChinaRegion()) {
            HbmLog.i(TAG, "Not support for overseas");
            return false;
        }
        if (!DeviceUtil.isDefaultDevice() && !DeviceUtil.isTablet()) {
            HbmLog.i(TAG, "Not support for not phone and not pad:" + DeviceUtil.getCharacteristics());
            return false;
        }
        if (DeviceUtil.isEmuiBelow14()) {
            // The Magic6 check only suppresses the log line. A device below the EMUI threshold
            // returns false either way.
            if (!DeviceUtil.isMagic6()) {
                HbmLog.i(TAG, "Not support lower than emui8:" + DeviceUtil.getEmuiApiLevel());
            }
            return false;
        }
        return true;
    }

    /**
     * 检测hms core是否已安装
     */
    public boolean isHmsCoreInstalled(Context context) {
        HMSPackageManager manager = HMSPackageManager.getInstance(context);
        PackageManagerHelper.PackageStates state = manager.getHMSPackageStates();
        // Any package state other than NOT_INSTALLED counts as installed, so an installed but
        // outdated HMS Core still returns true. Version checks are in isHmsCoreVersionSupport.
        return !PackageManagerHelper.PackageStates.NOT_INSTALLED.equals(state);
    }

    /**
     * 启用通道
     *
     * @param enable 是否启用
     */
    public FutureTask<HbmResult<Void>> enableChannel(final boolean enable) {
        // Each pair of public methods shares one helper. The future form passes a null listener
        // and returns the future, and the listener form passes a null future, so exactly one
        // target gets the result.
        SettableFuture<HbmResult<Void>> future = new SettableFuture<>();
        ChannelReq req = ChannelReq.create(context, "channel_enable");
        req.setEnable(enable);
        channel(req, null, future);
        return future;
    }

    /**
     * 启用通道
     *
     * @param enable   是否启用
     * @param callback 异步回调
     */
    public void enableChannel(final boolean enable, final IHbmListener<Void> callback) {
        ChannelReq req = ChannelReq.create(context, "channel_enable");
        req.setEnable(enable);
        channel(req, callback, null);
    }

    /**
     * 查询用户是否启用了通道
     */
    public FutureTask<HbmResult<Boolean>> getChannelStatus() {
        // The channel helper parses the response text with Boolean.parseBoolean for this type.
        // Only a case-insensitive "true" gives true, and anything else, including null, gives
        // false.
        SettableFuture<HbmResult<Boolean>> future = new SettableFuture<>();
        ChannelReq req = ChannelReq.create(context, "channel_state");
        channel(req, null, future);
        return future;
    }

    /**
     * 查询用户是否启用了通道
     *
     * @param callback      异步回调
     */
    public void getChannelStatus(final IHbmListener<Boolean> callback) {
        ChannelReq req = ChannelReq.create(context, "channel_state");
        channel(req, callback, null);
    }

    /**
     * 获取未读消息
     */
    public FutureTask<HbmResult<Integer>> getUnReadMsg() {
        SettableFuture<HbmResult<Integer>> future = new SettableFuture<>();
        // The kit's reply is parsed as an integer count. Text that is not a number gives 0 with a
        // success code, not an error.
        getUnReadMsg(null, future);
        return future;
    }

    /**
     * 获取未读消息
     *
     * @param callback 异步回调
     */
    public void getUnReadMsg(final IHbmListener<Integer> callback) {
        getUnReadMsg(callback, null);
    }

    /**
     * 获取信息
     *
     * @param pubId Pubid
     */
    public FutureTask<HbmResult<PubInfo>> getPubInfo(final String pubId) {
        SettableFuture<HbmResult<PubInfo>> future = new SettableFuture<>();
        // The reply content is parsed as a PubInfo JSON object with JsonUtils.
        getPubInfo(pubId, null, future);
        return future;
    }

    /**
     * 获取信息
     *
     * @param pubId    Pubid
     * @param callback 异步回调
     */
    public void getPubInfo(final String pubId, final IHbmListener<PubInfo> callback) {
        getPubInfo(pubId, callback, null);
    }

    /**
     * 获取唯一标识
     */
    public FutureTask<HbmResult<String>> getOaid() {
        SettableFuture<HbmResult<String>> future = new SettableFuture<>();
        // The future receives the response text as it comes, with no parsing.
        getOaid(null, future);
        return future;
    }

    /**
     * 获取唯一标识
     *
     * @param callback 异步回调
     */
    public void getOaid(final IHbmListener<String> callback) {
        getOaid(callback, null);
    }

    /**
     * 点击按钮提交
     *
     * @param activity   页面
     * @param button 按钮
     * @param callback   异步回调
     */
    public void clickButton(final Activity activity, final MsgButton button, final IHbmListener<Void> callback) {
        // An activity that is null, finishing or destroyed, or a null button, makes the method
        // return at once. The callback is then never invoked.
        if (!checkActivityValid(activity) || button == null) {
            return;
        }
        HbmLog.i(TAG, "Start click button:" + button.getName());
        MessageReq req = MessageReq.createBtnClickReq(activity, button);
        getHbmClient().requestMessage(req).continueWith(response -> {
            if (response.isSuccessful()) {
                HbmLog.i(TAG, "Click button success:" + button.getName());
                // The callback gets success before the returned intent is launched, so an
                // exception from startActivity comes after the caller has already been told it
                // succeeded.
                callResult(HbmResult.create(HbmCode.success()), callback, null);
                activity.startActivity(response.getResult().getIntent());
            } else {
                HbmLog.w(TAG, "Click button:" + button.getName() + "fail");
                HbmLog.d(TAG, "Click button:" + button.getName() + "fail:"
                        + getErrorMsg(response.getException()));
                callError(response.getException(), callback, null);
            }
            return null;
        });
    }

    /**
     * 关注公众
     *
     * @param pubId Pubid
     */
    public FutureTask<HbmResult<Void>> followPub(final String pubId) {
        SettableFuture<HbmResult<Void>> future = new SettableFuture<>();
        // The boolean picks follow or unfollow in the same modify request. unFollowPub builds the
        // same request with false.
        RelationReq req = RelationReq.createRelationModifyReq(context, pubId, true);
        relation(req, null, future);
        return future;
    }

    /**
     * 关注公众
     *
     * @param pubId    Pubid
     * @param callback 异步回调
     */
    public void followPub(final String pubId, final IHbmListener<Void> callback) {
        RelationReq req = RelationReq.createRelationModifyReq(context, pubId, true);
        relation(req, callback, null);
    }

    /**
     * 关注公众并跳转聊天页
     *
     * @param activity 页面
     * @param pubId Pubid
     */
    public FutureTask<HbmResult<Void>> followPubEx(final Activity activity, final String pubId) {
        SettableFuture<HbmResult<Void>> future = new SettableFuture<>();
        // On success the relation helper opens the chat page for this pubId through
        // startHbmActivity, using the given activity. The future completes with success whatever
        // that launch does.
        RelationReq req = RelationReq.createFollowToJumpReq(context, pubId);
        relation(req, activity, null, future);
        return future;
    }

    /**
     * 关注公众并跳转聊天页
     *
     * @param activity 页面
     * @param pubId Pubid
     * @param callback 异步回调
     */
    public void followPubEx(final Activity activity, final String pubId, final IHbmListener<Void> callback) {
        RelationReq req = RelationReq.createFollowToJumpReq(context, pubId);
        relation(req, activity, callback, null);
    }

    /**
     * 关注多个公众
     *
     * @param pubId Pubid
     */
    public FutureTask<HbmResult<Void>> followPubs(final String[] pubId) {
        SettableFuture<HbmResult<Void>> future = new SettableFuture<>();
        // The whole array goes into one list request, so it succeeds or fails as a unit.
        RelationReq req = RelationReq.createRelationListModifyReq(context, pubId);
        relation(req, null, future);
        return future;
    }

    /**
     * 关注多个公众
     *
     * @param pubId    Pubid
     * @param callback 异步回调
     */
    public void followPubs(final String[] pubId, final IHbmListener<Void> callback) {
        RelationReq req = RelationReq.createRelationListModifyReq(context, pubId);
        relation(req, callback, null);
    }

    /**
     * 关注公众并派发
     *
     * @param pubId    Pubid
     */
    public FutureTask<HbmResult<RewardResultRsp>> followPubInvoke(final String pubId) {
        SettableFuture<HbmResult<RewardResultRsp>> future = new SettableFuture<>();
        // The relation helper parses this type's reply into a RewardResultRsp and delivers it as
        // the result.
        RelationReq req = RelationReq.createRelationModifyToMarketingReq(context, pubId, true);
        relation(req, null, future);
        return future;
    }

    /**
     * 关注公众并派发
     *
     * @param pubId    Pubid
     * @param callback 异步回调
     */
    public void followPubInvoke(final String pubId, final IHbmListener<RewardResultRsp> callback) {
        RelationReq req = RelationReq.createRelationModifyToMarketingReq(context, pubId, true);
        relation(req, callback, null);
    }

    /**
     * 取消关注公众
     *
     * @param pubId Pubid
     */
    public FutureTask<HbmResult<Void>> unFollowPub(final String pubId) {
        SettableFuture<HbmResult<Void>> future = new SettableFuture<>();
        RelationReq req = RelationReq.createRelationModifyReq(context, pubId, false);
        relation(req, null, future);
        return future;
    }

    /**
     * 取消关注公众
     *
     * @param pubId    Pubid
     * @param callback 异步回调
     */
    public void unFollowPub(final String pubId, final IHbmListener<Void> callback) {
        RelationReq req = RelationReq.createRelationModifyReq(context, pubId, false);
        relation(req, callback, null);
    }

    /**
     * 查询已关注公众列表
     * @param count 数量
     */
    public FutureTask<HbmResult<List<PubData>>> queryFollowedPubList(int count) {
        SettableFuture<HbmResult<List<PubData>>> future = new SettableFuture<>();
        // count is passed unchanged to the request. The reply is parsed as a JSON list of PubData.
        RelationReq req = RelationReq.createFollowedListReq(context, count);
        relation(req, null, future);
        return future;
    }

    /**
     * 查询已关注公众列表
     * @param count 数量
     * @param callback 异步回调
     */
    public void queryFollowedPubList(int count, IHbmListener<List<PubData>> callback) {
        RelationReq req = RelationReq.createFollowedListReq(context, count);
        relation(req, callback, null);
    }

    /**
     * 获取已访问商家
     * @param count 数量
     */
    public FutureTask<HbmResult<List<PubData>>> getVisitedPubList(int count) {
        SettableFuture<HbmResult<List<PubData>>> future  = new SettableFuture<>();
        // Parsed the same way as the followed list: one JSON array of PubData, delivered as a
        // List.
        RelationReq req = RelationReq.createVisitedListReq(context, count);
        relation(req, null, future);
        return future;
    }
    /**
     * 获取已访问商家
     * @param count 数量
     * @param callback 异步回调
     */
    public void getVisitedPubList(int count, IHbmListener<List<PubData>> callback) {
        RelationReq req = RelationReq.createVisitedListReq(context, count);
        relation(req, callback, null);
    }


    /**
     * 设置个性化开关
     */
    public FutureTask<HbmResult<Void>> updatePersonalizeSwitch(final boolean enable) {
        SettableFuture<HbmResult<Void>> future = new SettableFuture<>();
        // Setting the switch uses the same helper as reading it. The helper only fills a Boolean
        // payload for request types it recognises, so this call's future carries just the code.
        SwitchReq req = SwitchReq.createPersonalSwitch(context, enable);
        updateAndGetPersonSwitch(req, null, future);
        return future;
    }
    /**
     * 设置个性化开关
     * @param callback 异步回调
     */
    public void updatePersonalizeSwitch(final boolean enable, IHbmListener<Void> callback) {
        SwitchReq req = SwitchReq.createPersonalSwitch(context, enable);
        updateAndGetPersonSwitch(req, callback, null);
    }

    /**
     * 查询个性化开关
     */
    public FutureTask<HbmResult<Boolean>> getPersonalizeSwitch() {
        SettableFuture<HbmResult<Boolean>> future = new SettableFuture<>();
        // The switch helper reads SwitchRsp.isSwitchStatus for this type and delivers it boxed as
        // a Boolean.
        SwitchReq req = SwitchReq.createGetPersonalSwitch(context);
        updateAndGetPersonSwitch(req, null, future);
        return future;
    }
    /**
     * 查询个性化开关
     * @param callback 异步回调
     */
    public void getPersonalizeSwitch(IHbmListener<Boolean> callback) {
        SwitchReq req = SwitchReq.createGetPersonalSwitch(context);
        updateAndGetPersonSwitch(req, callback, null);
    }

    /**
     * 设置第三方信息上报开关
     */
    public FutureTask<HbmResult<Void>> setThirdSwitch(final boolean enable) {
        SettableFuture<HbmResult<Void>> future = new SettableFuture<>();
        // As with the personalize setter, only the code is delivered, because the helper fills a
        // payload only for the two getter types and the personalize type.
        SwitchReq req = SwitchReq.createSetThirdSwitch(context, enable);
        updateAndGetPersonSwitch(req, null, future);
        return future;
    }
    /**
     * 设置第三方信息上报开关
     * @param callback 异步回调
     */
    public void setThirdSwitch(final boolean enable, IHbmListener<Void> callback) {
        SwitchReq req = SwitchReq.createSetThirdSwitch(context, enable);
        updateAndGetPersonSwitch(req, callback, null);
    }

    /**
     * 查询第三方信息上报开关
     */
    public FutureTask<HbmResult<Boolean>> getThirdSwitch() {
        SettableFuture<HbmResult<Boolean>> future = new SettableFuture<>();
        // The switch helper reads isSwitchStatus for this type, giving the third-party switch as a
        // Boolean.
        SwitchReq req = SwitchReq.createGetThirdSwitch(context);
        updateAndGetPersonSwitch(req, null, future);
        return future;
    }
    /**
     * 查询第三方信息上报开关
     * @param callback 异步回调
     */
    public void getThirdSwitch(final IHbmListener<Boolean> callback) {
        SwitchReq req = SwitchReq.createGetThirdSwitch(context);
        updateAndGetPersonSwitch(req, callback, null);
    }

    /**
     * A deep link as a page intent: the link's last path segment names the page (WEB_PAGE,
     * CHAT_PAGE...) and its query parameters become the extras.
     */
    public HbmIntent parseHbmDeepLink(String deepLink) {
        // A null link is parsed as an empty string. It has no last path segment, so the action is
        // the bare prefix and no extras are added.
        android.net.Uri uri = android.net.Uri.parse(deepLink == null ? "" : deepLink);
        String page = uri.getLastPathSegment();
        // Upper-casing with Locale.ROOT keeps the action the same on every device locale. Example:
        // a last segment chat_page with query pubId=7 gives action hbm.intent.action.CHAT_PAGE and
        // the extra pubId set to "7".
        HbmIntent intent = HbmIntent.create(getContext(),
                "hbm.intent.action." + (page == null ? "" : page.toUpperCase(java.util.Locale.ROOT)));
        // Opaque URIs such as mailto:x make getQueryParameterNames throw, so they are skipped.
        // Each query key is visited once, and a repeated key keeps only its first value.
        if (uri.isHierarchical()) {
            for (String key : uri.getQueryParameterNames()) {
                intent.putExtra(key, uri.getQueryParameter(key));
            }
        }
        return intent;
    }

    /**
     * hbm跳转启动
     * @param activity 页面
     * @param intent 启动参数
     */
    public FutureTask<HbmResult<Void>> startHbmActivity(final Activity activity, final HbmIntent intent) {
        SettableFuture<HbmResult<Void>> future = new SettableFuture<>();
        // The private helper launches the intent returned by the kit on the given activity, then
        // completes the future with code (0, 0).
        startHbmActivity(activity, intent, null, future);
        return future;
    }

    /**
     * hbm跳转启动
     * @param activity 页面
     * @param intent 启动参数
     * @param callback 异步回调
     */
    public void startHbmActivity(final Activity activity, final HbmIntent intent, final IHbmListener<Void> callback) {
        startHbmActivity(activity, intent, callback, null);
    }

    /**
     * 查询服务消息列表
     * @param type 消息类型
     * @param size 大小
     */
    public FutureTask<HbmResult<List<SrvMsgData>>> getSrvMsgList(final long type, final int size, final boolean needCards) {
        SettableFuture<HbmResult<List<SrvMsgData>>> future = new SettableFuture<>();
        // Reads the context through getInstance(), which is this same singleton, so it is the same
        // context field the other builders use.
        MessageReq req = MessageReq.createSrvMsgListReq(getInstance().getContext(), type, size, needCards);
        message(req, null, future);
        return future;
    }

    /**
     * 查询服务消息列表
     * @param type 消息类型
     * @param size 大小
     * @param callback 异步回调
     */
    public void getSrvMsgList(final long type, final int size, final boolean needCards, final IHbmListener<List<SrvMsgData>> callback) {
        MessageReq req = MessageReq.createSrvMsgListReq(getInstance().getContext(), type,  size, needCards);
        message(req, callback, null);
    }

    /**
     * 查询服务信息列表
     * @param size 大小
     */
    public FutureTask<HbmResult<SrvMsgCards>> getSrvNotifyList(final int size) {
        SettableFuture<HbmResult<SrvMsgCards>> future = new SettableFuture<>();
        // The message helper decodes replies only for the five type strings it lists. For any
        // other type it delivers a success result with no payload.
        MessageReq req = MessageReq.createSrvNotifyListReq(getInstance().getContext(), size);
        message(req, null, future);
        return future;
    }

    /**
     * 查询服务信息列表
     * @param size 大小
     * @param callback 异步回调
     */
    public void getSrvNotifyList(final int size, final IHbmListener<SrvMsgCards> callback) {
        MessageReq req = MessageReq.createSrvNotifyListReq(getInstance().getContext(), size);
        message(req, callback, null);
    }

    /**
     * 隐藏服务卡片
     * @param type  消息类型
     * @param msgId 消息ID
     * @param detail 详情
     */
    public FutureTask<HbmResult<Void>> hideSrvCard(final String type, final String msgId, final String detail) {
        SettableFuture<HbmResult<Void>> future = new SettableFuture<>();
        // Success here means only that the kit accepted the hide request. No payload is parsed.
        MessageReq req = MessageReq.createHideSrvReq(getInstance().getContext(), type, msgId, detail);
        message(req, null, future);
        return future;
    }

    /**
     * 隐藏服务卡片
     * @param type  消息类型
     * @param msgId 消息ID
     * @param detail 详情
     * @param callback 异步回调
     */
    public void hideSrvCard(final String type, final String msgId, final String detail,
            final IHbmListener callback) {
        MessageReq req = MessageReq.createHideSrvReq(getInstance().getContext(), type, msgId, detail);
        message(req, callback, null);
    }

    /**
     * 查询服务卡片
     * @param query 查询条件
     */
    public FutureTask<HbmResult<SrvMsgCards>> queryMsgList(final Query query) {
        SettableFuture<HbmResult<SrvMsgCards>> future = new SettableFuture<>();
        // The message helper parses the message_query_list reply into SrvMsgCards.
        MessageReq req = MessageReq.createQueryMsgReq(getInstance().getContext(), query);
        message(req, null, future);
        return future;
    }

    /**
     * 查询服务卡片
     * @param query 查询条件
     * @param callback 异步回调
     */
    public void queryMsgList(final Query query, IHbmListener<SrvMsgCards> callback) {
        MessageReq req = MessageReq.createQueryMsgReq(getInstance().getContext(), query);
        message(req, callback, null);
    }

    /**
     * 查询所有服务卡片
     * @param query 查询条件
     */
    public FutureTask<HbmResult<AllMsgInfos>> queryAllMsgList(final Query query) {
        SettableFuture<HbmResult<AllMsgInfos>> future = new SettableFuture<>();
        // The message helper parses the message_all_msg_list reply into AllMsgInfos.
        MessageReq req = MessageReq.createAllMsgListReq(getInstance().getContext(), query);
        message(req, null, future);
        return future;
    }

    /**
     * 查询所有服务卡片
     * @param query 查询条件
     * @param callback 异步回调
     */
    public void queryAllMsgList(final Query query, IHbmListener<AllMsgInfos> callback) {
        MessageReq req = MessageReq.createAllMsgListReq(getInstance().getContext(), query);
        message(req, callback, null);
    }

    /**
     * 查询未读消息列表
     * @param type  消息类型
     * @param size  大小
     * @param needCards 是否需要消息卡片
     */
    public FutureTask<HbmResult<UnReadMsgInfos>> getUnReadMsgList(final long type, final int size,
            final boolean needCards, final ArrayList<Integer> actionIds) {
        SettableFuture<HbmResult<UnReadMsgInfos>> future = new SettableFuture<>();
        // actionIds goes unchanged into the request. The message helper parses the
        // message_unread_msg_list reply into UnReadMsgInfos.
        MessageReq req = MessageReq.createUnReadMsgListReq(getInstance().getContext(), type, size,
                needCards, actionIds);
        message(req, null, future);
        return future;
    }

    /**
     * 查询未读消息列表
     * @param type 消息类型
     * @param size 大小
     * @param needCards 是否需要消息卡片
     * @param callback 异步回调
     */
    public void getUnReadMsgList(final long type, final int size, final boolean needCards,
            final ArrayList<Integer> actionIds, final IHbmListener<UnReadMsgInfos> callback) {
        MessageReq req = MessageReq.createUnReadMsgListReq(getInstance().getContext(), type, size,
                needCards, actionIds);
        message(req, callback, null);
    }

    /**
     * 设置消息已读
     * @param msgIds msgIds
     */
    public FutureTask<HbmResult<ArrayList<String>>> setReadMsg(final ArrayList<String> msgIds) {
        SettableFuture<HbmResult<ArrayList<String>>> future = new SettableFuture<>();
        // The helper delivers the ids the kit returns, which may be fewer than msgIds. An empty or
        // unparseable reply gives an empty list with a success code.
        setMsgRead(null, future, msgIds);
        return future;
    }

    /**
     * 设置消息已读
     * @param msgIds msgIds
     * @param callback 异步回调
     */
    public void setReadMsg(final ArrayList<String> msgIds, final IHbmListener<ArrayList<String>> callback) {
        setMsgRead(callback, null, msgIds);
    }

    /**
     * 点击服务卡片
     * @param type  消息类型
     * @param msgId 消息ID
     * @param jumpType 跳转类型
     */
    public FutureTask<HbmResult<Void>> clickSrvCard(final String type, final String msgId, final String jumpType) {
        SettableFuture<HbmResult<Void>> future = new SettableFuture<>();
        // No payload comes back. The future only says whether the kit accepted the click.
        MessageReq req = MessageReq.createSrvCardClickReq(getInstance().getContext(), type, msgId, jumpType);
        message(req, null, future);
        return future;
    }

    /**
     * 点击服务卡片
     * @param type  消息类型
     * @param msgId 消息ID
     * @param jumpType 跳转类型
     * @param callback 异步回调
     */
    public void clickSrvCard(final String type, final String msgId, final String jumpType,
            final IHbmListener<Void> callback) {
        MessageReq req = MessageReq.createSrvCardClickReq(getInstance().getContext(), type, msgId, jumpType);
        message(req, callback, null);
    }

    /**
     * 上报地理围栏触发事件
     * @param geoFenceInfo 地理围栏信息
     */
    public FutureTask<HbmResult<Integer>> reportGeoFence(final List<GeoFenceInfo> geoFenceInfo) {
        SettableFuture<HbmResult<Integer>> future = new SettableFuture<>();
        // The list is copied into a new ArrayList before it is sent, so a null list throws
        // NullPointerException in the caller's thread and nothing is sent.
        triggerRegionReport(geoFenceInfo, null, future);
        return future;
    }

    /**
     * 上报地理围栏触发事件
     * @param geoFenceInfo 地理围栏信息
     * @param callback 异步回调
     */
    public void reportGeoFence(final List<GeoFenceInfo> geoFenceInfo, final IHbmListener<Integer> callback) {
        triggerRegionReport(geoFenceInfo, callback, null);
    }

    /**
     * 触发区域（默认场景码）
     */
    public FutureTask<HbmResult<Void>> triggerRegionReport() {
        SettableFuture<HbmResult<Void>> future = new SettableFuture<>();
        // The no-argument forms send empty strings for both scene and code.
        triggerRegionReport("", "", null, future);
        return future;
    }

    /**
     * 触发区域（默认场景码）
     * @param callback 异步回调
     */
    public void triggerRegionReport(final IHbmListener<Void> callback) {
        triggerRegionReport("", "", callback, null);
    }

    /**
     * 触发区域通知
     * @param scene 场景说明
     * @param code 场景码
     */
    public FutureTask<HbmResult<Void>> triggerRegionReport(final String scene, final String code) {
        SettableFuture<HbmResult<Void>> future = new SettableFuture<>();
        // Success gives code (0, 0) and no payload, unlike reportGeoFence, which also sets the
        // result to 0.
        triggerRegionReport(scene, code, null, future);
        return future;
    }

    /**
     * 触发区域通知
     * @param scene 场景说明
     * @param code 场景码
     * @param callback 异步回调
     */
    public void triggerRegionReport(final String scene, final String code, final IHbmListener<Void> callback) {
        triggerRegionReport(scene, code, callback, null);
    }

    /**
     * 反馈消息
     * @param msgId 消息ID
     * @param actionIds 任务列表
     */
    public FutureTask<HbmResult<ArrayList<String>>> feedbackMsg(final int msgId, final int needRewardComponent,
            final ArrayList<String> actionIds) {
        SettableFuture<HbmResult<ArrayList<String>>> future = new SettableFuture<>();
        // needRewardComponent is passed on as the request's requestType argument. The reply lists
        // the action ids the kit accepted.
        feedbackMsg(msgId, needRewardComponent, actionIds, null, future);
        return future;
    }

    /**
     * 反馈消息
     * @param msgId 消息ID
     * @param actionIds 任务列表
     * @param callback 异步回调
     */
    public void feedbackMsg(final int msgId, final int needRewardComponent, final ArrayList<String> actionIds,
            final IHbmListener<ArrayList<String>> callback) {
        feedbackMsg(msgId, needRewardComponent, actionIds, callback, null);
    }

    /**
     * 人机交互开关上报
     * @param msgId 消息ID
     * @param requestType 开关信息
     */
    public FutureTask<HbmResult<Void>> feedbackMsgSwitch(final int msgId, final int requestType) {
        SettableFuture<HbmResult<Void>> future = new SettableFuture<>();
        // Completes with code (0, 0) and no payload on success.
        feedBackMsgSwitch(msgId, requestType, null, future);
        return future;
    }

    /**
     * 人机交互开关上报
     * @param msgId 消息ID
     * @param requestType 开关信息
     * @param callback 异步回调
     */
    public void feedbackMsgSwitch(final int msgId, final int requestType, IHbmListener<Void> callback) {
        feedBackMsgSwitch(msgId, requestType, callback, null);
    }

    /**
     * 上报第三方监测链接
     * @param advertiserMonitorUrls 第三方监测链接
     */
    public FutureTask<HbmResult<Integer>> monitorReport(Context context, final String[] advertiserMonitorUrls) {
        HbmLog.i(TAG, "monitorReport, task");
        SettableFuture<HbmResult<Integer>> future = new SettableFuture<>();
        // Goes to SeadHubSdkUtil, not the kit. The raw return code is turned into an HbmResult by
        // SeadHubSdkUtil.transformCode before delivery.
        SeadHubSdkUtil.getInstance().trackUrls(context, advertiserMonitorUrls,
            returnCode -> callResult(SeadHubSdkUtil.transformCode(returnCode), null, future));
        return future;
    }

    /**
     * 上报第三方监测链接
     * @param advertiserMonitorUrls 第三方监测链接
     * @param callback 异步回调
     */
    public void monitorReport(Context context, final String[] advertiserMonitorUrls,
            final IHbmListener<Integer> callback) {
        HbmLog.i(TAG, "monitorReport, listener");
        SeadHubSdkUtil.getInstance().trackUrls(context, advertiserMonitorUrls,
            returnCode -> callResult(SeadHubSdkUtil.transformCode(returnCode), callback, null));
    }

    /**
     * 广告反馈
     */
    public FutureTask<HbmResult<Integer>> adFeedBack(int type, String content, int flag) {
        HbmLog.i(TAG, "adFeedBack, task");
        SettableFuture<HbmResult<Integer>> future = new SettableFuture<>();
        // Uses the current context field, unlike monitorReport, which takes a context argument.
        SeadHubSdkUtil.getInstance().feedbackSpecific(context, type, content, flag,
            returnCode -> callResult(SeadHubSdkUtil.transformCode(returnCode), null, future));
        return future;
    }

    /**
     * 广告反馈
     * @param callback 异步回调
     */
    public void adFeedBack(int type, String content, IHbmListener<Integer> callback, int flag) {
        HbmLog.i(TAG, "adFeedBack, listener");
        SeadHubSdkUtil.getInstance().feedbackSpecific(context, type, content, flag,
            returnCode -> callResult(SeadHubSdkUtil.transformCode(returnCode), callback, null));
    }

    /**
     * 广告上报
     */
    public FutureTask<HbmResult<Integer>> adReport(int type, String content, int flag) {
        HbmLog.i(TAG, "adReport, task");
        SettableFuture<HbmResult<Integer>> future = new SettableFuture<>();
        // Same flow as adFeedBack, through reportSpecific instead.
        SeadHubSdkUtil.getInstance().reportSpecific(context, type, content, flag,
            returnCode -> callResult(SeadHubSdkUtil.transformCode(returnCode), null, future));
        return future;
    }

    /**
     * 广告上报
     * @param callback 异步回调
     */
    public void adReport(int type, String content, int flag, IHbmListener<Integer> callback) {
        HbmLog.i(TAG, "adReport, listener");
        SeadHubSdkUtil.getInstance().reportSpecific(context, type, content, flag,
            returnCode -> callResult(SeadHubSdkUtil.transformCode(returnCode), callback, null));
    }

    /**
     * 广告轻量上报
     */
    public FutureTask<HbmResult<Integer>> adReportLite(int type, String content, String param, String extra) {
        HbmLog.i(TAG, "adReportLite, task");
        SettableFuture<HbmResult<Integer>> future = new SettableFuture<>();
        // reportEvent takes no context, so this works with whatever state SeadHubSdkUtil already
        // holds.
        SeadHubSdkUtil.getInstance().reportEvent(type, content, param, extra,
            returnCode -> callResult(SeadHubSdkUtil.transformCode(returnCode), null, future));
        return future;
    }

    /**
     * 广告轻量上报
     * @param callback 异步回调
     */
    public void adReportLite(int type, String content, String param, String extra, IHbmListener<Integer> callback) {
        HbmLog.i(TAG, "adReportLite, listener");
        SeadHubSdkUtil.getInstance().reportEvent(type, content, param, extra,
            returnCode -> callResult(SeadHubSdkUtil.transformCode(returnCode), callback, null));
    }

    /**
     * 获取广告内容
     * @param adSlotIds 广告位ID
     * @param userInfo 用户信息
     */
    public FutureTask<HbmResult<AdContentInfos>> getAdContent(final List<String> adSlotIds,
            final int requestType, final HashMap<String, String> ouId, final PersonalizedInfo userInfo) {
        SettableFuture<HbmResult<AdContentInfos>> future = new SettableFuture<>();
        // This form first asks the kit for its API level and only sends the richer switch request,
        // with ouId and userInfo, when the kit is at 113 or above.
        getAdContentAndPutSwitch(adSlotIds, requestType, ouId, userInfo, null, future);
        return future;
    }

    /**
     * 获取广告内容
     * @param adSlotIds 广告位ID
     */
    public FutureTask<HbmResult<AdContentInfos>> getAdContent(final List<String> adSlotIds, final String oaid,
            final String appId, final int requestType) {
        SettableFuture<HbmResult<AdContentInfos>> future = new SettableFuture<>();
        // Always sends the plain distribute request with the oaid and appId given, and never
        // queries the kit level.
        getAdContent(adSlotIds, oaid, appId, requestType, null, future);
        return future;
    }

    /**
     * 获取广告内容
     * @param adSlotIds 广告位ID
     * @param userInfo 用户信息
     * @param callback 异步回调
     */
    public void getAdContent(final List<String> adSlotIds, final int requestType,
            final HashMap<String, String> ouId, final PersonalizedInfo userInfo,
            final IHbmListener<AdContentInfos> callback) {
        getAdContentAndPutSwitch(adSlotIds, requestType, ouId, userInfo, callback, null);
    }

    /**
     * 获取广告内容
     * @param adSlotIds 广告位ID
     * @param callback 异步回调
     */
    public void getAdContent(final List<String> adSlotIds, final String oaid, final String appId,
            final int requestType, final IHbmListener<AdContentInfos> callback) {
        getAdContent(adSlotIds, oaid, appId, requestType, callback, null);
    }

    public static <T> void callResult(final HbmResult<T> data, final IHbmListener<T> callback,
                                      final SettableFuture<HbmResult<T>> future) {
        // Shared by every helper here. HbmSdkUtil receives both targets, and in this class's
        // callers one of them is always null.
        HbmSdkUtil.callResult(data, callback, future);
    }

    public static <T> void callError(final Exception e, final IHbmListener<T> callback,
                                     final SettableFuture<HbmResult<T>> future) {
        HbmSdkUtil.callError(e, callback, future);
    }

    /**
     * Used only to build debug log text. A null exception is shown as "unexpected error".
     */
    public static String getErrorMsg(Exception e) {
        if (e != null) {
            return e.getMessage();
        } else {
            return "unexpected error";
        }
    }

    private boolean checkActivityValid(Activity activity) {
        // isDestroyed is checked as well as isFinishing, so an activity torn down without a finish
        // call is also rejected.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        return true;
    }

    private void tryConnectToKit() {
        synchronized (this) {
            // The failure notification is added before the attempt, so it is in place even when
            // connectToKit returns early at its guard.
            NotifyManager.getInstance().tryAddFailNotify();
            connectToKit();
        }
    }

    private void connectToKit() {
        // Three ways to skip: no client yet (init has not run), already connected, or a request
        // still in flight. Without the last check, repeated onKitConnected calls would stack up
        // connect requests.
        if (hbmClient == null || connectKitSuccess || connectingToKit) {
            return;
        }
        connectingToKit = true;
        HbmLog.i(TAG, "Connect to kit");
        // Uses the secondary base-kit channel. Nothing waits on the result, so callers find out
        // only through connectKitSuccess.
        hbmClient.requestBaseKitSecondary(BaseKitRequest.createConnectReq(context)).continueWith(response -> {
            // Cleared first on both outcomes, so a failed attempt does not stop the next trigger
            // from retrying.
            connectingToKit = false;
            String msg;
            if (response.isSuccessful()) {
                connectKitSuccess = true;
                msg = "Connect success";
            } else {
                connectKitSuccess = false;
                Exception ex = response.getException();
                msg = "Connect error";
                // Only ErrorCodeException messages go into the log line. Any other exception is
                // logged only as unknown.
                if (ex instanceof ErrorCodeException) {
                    msg = msg + ":" + ex.getMessage();
                } else {
                    msg = msg + " unknown";
                }
            }
            HbmLog.i(TAG, msg);
            return null;
        });
    }

    private <T> void relation(final RelationReq req, final Activity activity, final IHbmListener<T> callback,
            final SettableFuture<HbmResult<T>> future) {
        // The type string set by the RelationReq factory decides how the reply is decoded below.
        // Types not matched finish with a success code and no payload.
        HbmLog.i(TAG, "Start relation type " + req.getType() + ":" + getContext().getPackageName());
        getHbmClient().requestRelation(req).continueWith(response -> {
            if (response.isSuccessful()) {
                HbmResult<T> result = HbmResult.create(HbmCode.success());
                // Followed and visited lists share the PubData element type, so both are parsed
                // the same way.
                if ("relation_followed_list".equals(req.getType())
                        || "relation_visited_pub_list".equals(req.getType())) {
                    List<PubData> list = JsonUtils.parseList(response.getResult().getResponse().getContent(), PubData.class);
                    // Unchecked cast. The T chosen by the public method has to match the parsed
                    // type, otherwise the caller gets ClassCastException when it reads the result.
                    result.setResult((T) list);
                }
                if ("relation_batch_update".equals(req.getType())) {
                    List<BatchUpdateRspItem> list = JsonUtils.parseList(response.getResult().getResponse().getContent(), BatchUpdateRspItem.class);
                    result.setResult((T) list);
                }
                if ("relation_modify_to_jump".equals(req.getType())) {
                    HbmIntent intent = HbmIntent.create(activity, "hbm.intent.action.CHAT_PAGE")
                            .putExtra("pubId", req.getPubId());
                    // Uses the future-returning overload and drops its future, so the outcome of
                    // the chat launch never reaches this relation's listener or future.
                    startHbmActivity(activity, intent);
                }
                if ("relation_modify_to_marketing".equals(req.getType())) {
                    RewardResultRsp rewardResultRsp = JsonUtils.parseObject(
                            response.getResult().getResponse().getContent(), RewardResultRsp.class);
                    result.setResult((T) rewardResultRsp);
                }
                HbmLog.i(TAG, "Relation type " + req.getType() + " success :" + getContext().getPackageName());
                callResult(result, callback, future);
            } else {
                HbmLog.e(TAG, "Relation type " + req.getType() + " fail :" + getContext().getPackageName());
                HbmLog.d(TAG, "Relation type " + req.getType() + " fail :" + getContext().getPackageName()
                        + ",error:" + getErrorMsg(response.getException()));
                callError(response.getException(), callback, future);
            }
            return null;
        });
    }

    /**
     * Overload for every relation type except follow-and-jump, which is the only one that needs an
     * activity.
     */
    private <T> void relation(final RelationReq req, final IHbmListener<T> callback, final SettableFuture<HbmResult<T>> future) {
        relation(req, null, callback, future);
    }

    private <T> void channel(final ChannelReq req, final IHbmListener<T> callback, final SettableFuture<HbmResult<T>> future) {
        // Only the enable type writes the start log. Other channel types proceed without it.
        if ("channel_enable" == req.getType()) {
            HbmLog.i(TAG, "Enable channel " + getContext().getPackageName());
        }
        getHbmClient().requestChannel(req).continueWith(response -> {
            if (response.isSuccessful()) {
                HbmResult<T> result = HbmResult.create(HbmCode.success());
                // Only the state type carries a payload. Enabling returns just the success code.
                if ("channel_state".equals(req.getType())) {
                    boolean value = Boolean.parseBoolean(response.getResult().getResponse().getContent());
                    result.setResult((T) (Boolean) value);
                }
                if ("channel_enable" == req.getType()) {
                    HbmLog.i(TAG, "Enable channel success" + getContext().getPackageName());
                }
                callResult(result, callback, future);
            } else {
                if ("channel_enable" == req.getType()) {
                    HbmLog.e(TAG, "Enable channel " + getContext().getPackageName() + " error");
                    HbmLog.d(TAG, "Enable channel " + getContext().getPackageName() + ",error:" + getErrorMsg(response.getException()));
                }
                callError(response.getException(), callback, future);
            }
            return null;
        });
    }

    /**
     * The if-else chain means at most one decoder runs for each reply. Adding a message type that
     * returns data needs a new branch here.
     */
    private <T> void message(final MessageReq req, final IHbmListener<T> callback, final SettableFuture<HbmResult<T>> future) {
        HbmLog.i(TAG, "Start message type " + req.getType() + ":" + getContext().getPackageName());
        getHbmClient().requestMessage(req).continueWith(response -> {
            if (response.isSuccessful()) {
                HbmResult<T> result = HbmResult.create(HbmCode.success());
                // This type is parsed as an object of cards, while the all-available type below is
                // parsed as a plain list of SrvMsgData.
                if ("message_srv_list".equals(req.getType())) {
                    SrvMsgCards srvList = JsonUtils.parseObject(response.getResult().getResponse().getContent(), SrvMsgCards.class);
                    result.setResult((T) srvList);
                } else if ("message_srv_msg_all_available_list".equals(req.getType())) {
                    List<SrvMsgData> list = JsonUtils.parseList(response.getResult().getResponse().getContent(), SrvMsgData.class);
                    result.setResult((T) list);
                } else if ("message_query_list".equals(req.getType())) {
                    HbmLog.i(TAG, "TYPE_QUERY_MSG_LIST. ");
                    SrvMsgCards srvMsgCards = JsonUtils.parseObject(response.getResult().getResponse().getContent(), SrvMsgCards.class);
                    result.setResult((T) srvMsgCards);
                } else if ("message_unread_msg_list".equals(req.getType())) {
                    HbmLog.i(TAG, "TYPE_UNREAD_MSG_LIST. ");
                    UnReadMsgInfos unReadMsg = JsonUtils.parseObject(response.getResult().getResponse().getContent(), UnReadMsgInfos.class);
                    result.setResult((T) unReadMsg);
                } else if ("message_all_msg_list".equals(req.getType())) {
                    HbmLog.i(TAG, "TYPE_QUERY_ALL_MSG_LIST. ");
                    AllMsgInfos allMsg = JsonUtils.parseObject(response.getResult().getResponse().getContent(), AllMsgInfos.class);
                    result.setResult((T) allMsg);
                }
                HbmLog.i(TAG, "Message type success " + req.getType() + ":" + getContext().getPackageName());
                callResult(result, callback, future);
            } else {
                HbmLog.e(TAG, "Message type " + req.getType() + " fail:" + getContext().getPackageName());
                HbmLog.d(TAG, "Message type " + req.getType() + " fail:" + getErrorMsg(response.getException()) + ":" + getContext().getPackageName());
                callError(response.getException(), callback, future);
            }
            return null;
        });
    }

    /**
     * Three type strings are handled: the old boolean state, the v2 state object, and enabling.
     */
    private <T> void agreement(final AgreementReq req, final IHbmListener<T> callback, final SettableFuture<HbmResult<T>> future) {
        if ("agreement_enable" == req.getType()) {
            HbmLog.i(TAG, "Enable agreement " + getContext().getPackageName());
        }
        getHbmClient().requestAgreement(req).continueWith(response -> {
            if (response.isSuccessful()) {
                HbmResult<T> result = HbmResult.create(HbmCode.success());
                // The legacy state is read from the response content and parsed as a boolean. Any
                // text other than "true" gives false.
                if ("agreement_state".equals(req.getType())) {
                    AgreementRsp agreementRsp = response.getResult().getResponse();
                    boolean value = Boolean.parseBoolean(agreementRsp.getContent());
                    result.setResult((T) (Boolean) value);
                } else if ("agreement_state_v2".equals(req.getType())) {
                    AgreementRsp agreementRsp = response.getResult().getResponse();
                    // The v2 form reads getState(), not getContent(), and parses it as an
                    // AgreementState JSON object.
                    AgreementState state = JsonUtils.parseObject(agreementRsp.getState(), AgreementState.class);
                    result.setResult((T) state);
                }
                if ("agreement_enable" == req.getType()) {
                    HbmLog.i(TAG, "Enable agreement success" + getContext().getPackageName());
                }
                callResult(result, callback, future);
            } else {
                // The error reaches the caller before the enable failure is logged, the reverse of
                // the order used by the other helpers.
                callError(response.getException(), callback, future);
                if ("agreement_enable" == req.getType()) {
                    HbmLog.e(TAG, "Enable agreement fail " + getContext().getPackageName());
                    HbmLog.d(TAG, "Enable agreement fail " + getContext().getPackageName()
                            + ",error:" + getErrorMsg(response.getException()));
                }
            }
            return null;
        });
    }

    private void getUnReadMsg(IHbmListener<Integer> callback, SettableFuture<HbmResult<Integer>> future) {
        MessageReq req = MessageReq.createUnReadMsgReq(context);
        getHbmClient().requestMessage(req).continueWith(response -> {
            if (response.isSuccessful()) {
                MessageRsp rsp = response.getResult().getResponse();
                int num = 0;
                // Example: content "12" gives 12, while "", "abc" or null all throw
                // NumberFormatException, which is caught, leaving 0.
                try {
                    num = Integer.parseInt(rsp.getContent());
                } catch (NumberFormatException e) {
                    HbmLog.e(TAG, "getUnReadMsg rsp error");
                }
                // A count that could not be parsed still goes out with a success code, so callers
                // cannot tell it apart from a real zero.
                callResult(HbmResult.create(HbmCode.success(), num), callback, future);
            } else {
                callError(response.getException(), callback, future);
            }
            return null;
        });
    }

    private void getUnReadMsgByCondition(IHbmListener<Integer> callback, SettableFuture<HbmResult<Integer>> future, boolean needCards) {
        // Same parsing as getUnReadMsg. Only the request differs, being built with the needCards
        // flag.
        MessageReq req = MessageReq.createUnReadMsgReqByCondition(context, needCards);
        getHbmClient().requestMessage(req).continueWith(response -> {
            if (response.isSuccessful()) {
                MessageRsp rsp = response.getResult().getResponse();
                int num = 0;
                try {
                    num = Integer.parseInt(rsp.getContent());
                } catch (NumberFormatException e) {
                    HbmLog.e(TAG, "getUnReadMsg rsp error");
                }
                callResult(HbmResult.create(HbmCode.success(), num), callback, future);
            } else {
                callError(response.getException(), callback, future);
            }
            return null;
        });
    }

    private void getPubInfo(String pubId, IHbmListener<PubInfo> callback, SettableFuture<HbmResult<PubInfo>> future) {
        HbmLog.i(TAG, "getPubInfo.");
        PubInfoReq req = PubInfoReq.createPubInfoReq(context, pubId);
        // Uses the PubInfo request channel, which getOaid also uses with a different request
        // factory.
        getHbmClient().requestPubInfo(req).continueWith(response -> {
            if (response.isSuccessful()) {
                HbmLog.i(TAG, "getPubInfo: success");
                PubInfoRsp rsp = response.getResult().getResponse();
                PubInfo pubInfo = JsonUtils.parseObject(rsp.getContent(), PubInfo.class);
                callResult(HbmResult.create(HbmCode.success(), pubInfo), callback, future);
            } else {
                HbmLog.i(TAG, "getPubInfo: fail");
                HbmLog.d(TAG, "getPubInfo fail: " + getErrorMsg(response.getException()));
                callError(response.getException(), callback, future);
            }
            return null;
        });
    }

    private void getOaid(IHbmListener<String> callback, SettableFuture<HbmResult<String>> future) {
        HbmLog.i(TAG, "getOaid.");
        PubInfoReq req = PubInfoReq.createOaidReq(context);
        // Shares requestPubInfo with getPubInfo. Only the factory-built request type tells the two
        // apart.
        getHbmClient().requestPubInfo(req).continueWith(response -> {
            if (response.isSuccessful()) {
                HbmLog.i(TAG, "getOaid: success");
                PubInfoRsp rsp = response.getResult().getResponse();
                String oaid = rsp.getContent();
                callResult(HbmResult.create(HbmCode.success(), oaid), callback, future);
            } else {
                HbmLog.i(TAG, "getOaid: fail");
                HbmLog.d(TAG, "getOaid fail: " + getErrorMsg(response.getException()));
                callError(response.getException(), callback, future);
            }
            return null;
        });
    }

    private void startHbmActivity(final Activity activity, final HbmIntent intent,
            final IHbmListener<Void> callback, final SettableFuture<HbmResult<Void>> future) {
        HbmLog.i(TAG, "Start hbm activity:" + intent.getAction());
        // The HbmIntent goes to the kit, which resolves it into a platform Intent. The activity is
        // then launched from that reply.
        getHbmClient().requestIntent(intent).continueWith(response -> {
            if (response.isSuccessful()) {
                // The launch comes before the result is delivered, so the listener or future
                // completes only after startActivity has returned.
                activity.startActivity(response.getResult().getIntent());
            }
            if (response.isSuccessful()) {
                HbmLog.i(TAG, "Start hbm activity success:" + intent.getAction());
                HbmResult<Void> result = HbmResult.create();
                // Success is given as code (0, 0) built directly, not through HbmCode.success().
                result.setCode(HbmCode.create(0, 0));
                callResult(result, callback, future);
            } else {
                HbmLog.e(TAG, "Start hbm activity " + intent.getAction() + " error");
                HbmLog.d(TAG, "Start hbm activity " + intent.getAction() + " error:" + getErrorMsg(response.getException()));
                callError(response.getException(), callback, future);
            }
            return null;
        });
    }

    private void getAdContent(List<String> adSlotIds, String oaid, String appId, int requestType,
            IHbmListener<AdContentInfos> callback, SettableFuture<HbmResult<AdContentInfos>> future) {
        HbmLog.i(TAG, "getAdContent.");
        // The SEADHub SDK version travels with every ad request so the kit can see which version
        // the app bundles.
        String seadVersion = SEADHub.getVersion();
        HbmLog.d(TAG, "getAdContent: seadVersion = " + seadVersion);
        AdContentReq req = AdContentReq.createAdDistributeReq(context, adSlotIds, oaid, appId, requestType, seadVersion);
        getHbmClient().requestAdContent(req).continueWith(response -> {
            if (response.isSuccessful()) {
                HbmLog.i(TAG, "getAdContent: success");
                AdContentRsp rsp = response.getResult().getResponse();
                AdContentInfos adInfos = JsonUtils.parseObject(rsp.getContent(), AdContentInfos.class);

                callResult(HbmResult.create(HbmCode.success(), adInfos), callback, future);
            } else {
                HbmLog.i(TAG, "getAdContent: fail");
                HbmLog.d(TAG, "getAdContent fail: " + getErrorMsg(response.getException()));
                callError(response.getException(), callback, future);
            }
            return null;
        });
    }

    private void getAdContentAndPutSwitch(List<String> adSlotIds, int requestType, HashMap<String, String> ouId,
              PersonalizedInfo userInfo, IHbmListener<AdContentInfos> callback,
              SettableFuture<HbmResult<AdContentInfos>> future) {
        // A null userInfo, or a null oaid, app info or package name inside it, falls back to an
        // empty string instead of failing.
        String oaid = Optional.ofNullable(userInfo).map(PersonalizedInfo::getOaid).orElse("");
        String appId = Optional.ofNullable(userInfo).map(PersonalizedInfo::getAppInfo).map(AppInfo::getPkgName)
            .orElse("");
        String seadVersion = SEADHub.getVersion();
        HbmLog.d(TAG, "getAdContentAndPutSwitch: seadVersion = " + seadVersion);

        KitInfoReq kitInfoReq = KitInfoReq.create(context);
        // A kit-info round trip comes before the ad request. The ad call therefore needs two
        // sequential requests on this path.
        getHbmClient().requestKitInfo(kitInfoReq).continueWith(response -> {
            // 无法获取kit信息或kit版本过低时，退回到普通广告请求
            if (!response.isSuccessful()) {
                getAdContent(adSlotIds, oaid, appId, requestType, callback, future);
                return null;
            }
            KitInfoRsp rsp = response.getResult().getResponse();
            HbmLog.i(TAG, "kitApiLevel = " + rsp.getKitApiLevel());
            // Kits below API level 113 get the plain distribute request with only oaid and appId.
            // ouId and the other userInfo fields are dropped. Example: level 112 falls back, level
            // 113 uses the switch request.
            if (rsp.getKitApiLevel() < 113) {
                getAdContent(adSlotIds, oaid, appId, requestType, callback, future);
                return null;
            }
            // The switch request carries ouId and the full userInfo in addition to the fields of
            // the plain request.
            AdContentReq req = AdContentReq.createAdSwitchReq(context, adSlotIds, oaid, appId,
                requestType, seadVersion, ouId, userInfo);
            HbmLog.i(TAG, "getAdContentAndPutSwitch.");
            // The inner continuation alone delivers the result for this path. The outer one
            // returns right after queueing it.
            getHbmClient().requestAdContent(req).continueWith(innerResponse -> {
                if (innerResponse.isSuccessful()) {
                    HbmLog.i(TAG, "getAdContentAndPutSwitch: success");
                    AdContentRsp adContentRsp = innerResponse.getResult().getResponse();
                    AdContentInfos adInfos = JsonUtils.parseObject(adContentRsp.getContent(), AdContentInfos.class);

                    callResult(HbmResult.create(HbmCode.success(), adInfos), callback, future);
                } else {
                    HbmLog.i(TAG, "getAdContentAndPutSwitch: fail");
                    HbmLog.d(TAG, "getAdContentAndPutSwitch fail: " + getErrorMsg(innerResponse.getException()));
                    callError(innerResponse.getException(), callback, future);
                }
                return null;
            });

            return null;
        });
    }

    private void triggerRegionReport(String scene, String code, final IHbmListener<Void> callback, final SettableFuture<HbmResult<Void>> future) {

        // scene and code go unchanged into the geofence trigger request, and empty strings pass
        // through as they are.
        MessageReq req = MessageReq.createTriggerGeoFencingReq(context, scene, code);
        getHbmClient().requestMessage(req).continueWith(response -> {
            if (response.isSuccessful()) {
                HbmResult<Void> result = HbmResult.create();
                result.setCode(HbmCode.create(0, 0));
                callResult(result, callback, future);
            } else {
                HbmLog.i(TAG, "triggerRegionReport: fail");
                HbmLog.d(TAG, "triggerRegionReport fail: " + getErrorMsg(response.getException()));
                callError(response.getException(), callback, future);
            }
            return null;
        });
    }

    private void triggerRegionReport(List<GeoFenceInfo> geoFenceInfo, final IHbmListener<Integer> callback, final SettableFuture<HbmResult<Integer>> future) {

        // The defensive copy also makes sure the request holds an ArrayList, whatever List type
        // the caller passed.
        MessageReq req = MessageReq.createReportGeoFencingReq(context, new ArrayList<>(geoFenceInfo));
        getHbmClient().requestMessage(req).continueWith(response -> {
            if (response.isSuccessful()) {
                HbmResult<Integer> result = HbmResult.create();
                result.setCode(HbmCode.create(0, 0));
                // A zero payload is set on success, so reportGeoFence callers get 0 and never
                // null.
                result.setResult(0);
                callResult(result, callback, future);
            } else {
                HbmLog.i(TAG, "triggerRegionReport: fail");
                HbmLog.d(TAG, "triggerRegionReport fail: " + getErrorMsg(response.getException()));
                callError(response.getException(), callback, future);
            }
            return null;
        });
    }

    private void feedbackMsg(int msgId, int requestType, ArrayList<String> actionIds,
                             IHbmListener<ArrayList<String>> callback, SettableFuture<HbmResult<ArrayList<String>>> future) {
        // The public needRewardComponent value arrives here as requestType.
        MessageReq req = MessageReq.createFeedbackMsgReq(context, msgId, requestType, actionIds);
        getHbmClient().requestMessage(req).continueWith(response -> {
            if (response.isSuccessful()) {
                MessageRsp rsp = response.getResult().getResponse();
                ArrayList<String> successActionIds = new ArrayList<>();
                // A null or empty parse leaves successActionIds empty. Its elements are copied
                // into a fresh ArrayList to match the declared result type.
                List<String> adIds = JsonUtils.parseList(rsp.getContent(), String.class);
                if (adIds != null && !adIds.isEmpty()) {
                    successActionIds.addAll(adIds);
                }
                // Success is reported even when the list is empty, so callers find which ids
                // failed by comparing it with what they sent.
                callResult(HbmResult.create(HbmCode.success(), successActionIds), callback, future);
            } else {
                HbmLog.i(TAG, "feedbackMsg: fail");
                HbmLog.d(TAG, "feedbackMsg fail: " + getErrorMsg(response.getException()));
                callError(response.getException(), callback, future);
            }
            return null;
        });
    }

    private void feedBackMsgSwitch(int msgId, int requestType,
                             IHbmListener<Void> callback, SettableFuture<HbmResult<Void>> future) {
        MessageReq req = MessageReq.createMsgSwitchReportReq(context, msgId, requestType);
        getHbmClient().requestMessage(req).continueWith(response -> {
            if (response.isSuccessful()) {
                HbmResult<Void> result = HbmResult.create();
                result.setCode(HbmCode.create(0, 0));
                callResult(result, callback, future);
            } else {
                HbmLog.i(TAG, "feedBackMsgSwitch: fail");
                HbmLog.d(TAG, "feedBackMsgSwitch fail: " + getErrorMsg(response.getException()));
                callError(response.getException(), callback, future);
            }
            return null;
        });
    }

    private void setMsgRead(IHbmListener<ArrayList<String>> callback, SettableFuture<HbmResult<ArrayList<String>>> future,
                            ArrayList<String> actionIds) {
        MessageReq req = MessageReq.createSetMsgRead(context, actionIds);
        getHbmClient().requestMessage(req).continueWith(response -> {
            if (response.isSuccessful()) {
                MessageRsp rsp = response.getResult().getResponse();
                ArrayList<String> successActionIds = new ArrayList<>();
                // Same decoding as feedbackMsg, except an empty or unparseable reply is logged as
                // an error. It is still delivered as success.
                List<String> adIds = JsonUtils.parseList(rsp.getContent(), String.class);
                if (adIds != null && !adIds.isEmpty()) {
                    successActionIds.addAll(adIds);
                } else {
                    HbmLog.e(TAG, "setMsgRead rsp error");
                }
                callResult(HbmResult.create(HbmCode.success(), successActionIds), callback, future);
            } else {
                callError(response.getException(), callback, future);
            }
            return null;
        });
    }

    /**
     * A missing HMS Core answers false without a version check. Otherwise the installed version
     * must be higher than HMS_CORE_VERSION.
     */
    private boolean isHmsCoreVersionSupport(Context context) {
        HMSPackageManager manager = HMSPackageManager.getInstance(context);
        PackageManagerHelper.PackageStates state = manager.getHMSPackageStates();
        if (PackageManagerHelper.PackageStates.NOT_INSTALLED.equals(state)) {
            return false;
        } else {
            return manager.hmsVerHigherThan(HMS_CORE_VERSION);
        }
    }

    private void isHbmAvailable(IHbmListener<Boolean> callback, SettableFuture<HbmResult<Boolean>> future) {
        // An unsupported HMS Core becomes a success result with false, not an error, so callers
        // only check the payload.
        if (!isHmsCoreVersionSupport(context)) {
            callResult(HbmResult.create(HbmCode.success(), false), callback, future);
            return;
        }
        getHbmClient().requestBaseKit(BaseKitRequest.createInitReq(context)).continueWith(response -> {
            // The payload is whether the base-kit init request succeeded. Its failure is turned
            // into false instead of an error.
            callResult(HbmResult.create(HbmCode.success(), response.isSuccessful()), callback, future);
            return null;
        });
    }

    private void getKitInfo(IHbmListener<KitInfo> callback, SettableFuture<HbmResult<KitInfo>> future) {
        if (!isHmsCoreVersionSupport(context)) {
            // An unsupported HMS Core gives success with a null KitInfo, so callers must check the
            // payload for null.
            callResult(HbmResult.create(HbmCode.success(), null), callback, future);
            return;
        }
        KitInfoReq req = KitInfoReq.create(context);
        getHbmClient().requestKitInfo(req).continueWith(response -> {
            if (response.isSuccessful()) {
                KitInfo info = new KitInfo();
                KitInfoRsp rsp = response.getResult().getResponse();
                info.setKitApiLevel(rsp.getKitApiLevel());
                // Only kitApiLevel and kitVersion come from the kit. The SDK level 113 and minimum
                // level 102 are fixed values written on this side.
                info.setSdkApiLevel(113);
                info.setMinApiLevel( 102);
                info.setKitVersion(rsp.getKitVersion());
                callResult(HbmResult.create(HbmCode.success(), info), callback, future);
            } else {
                callError(response.getException(), callback, future);
            }
            return null;
        });
    }

    private <T> void updateAndGetPersonSwitch(SwitchReq req, final IHbmListener<T> callback, final SettableFuture<HbmResult<T>> future) {
        // One helper serves both setting and reading switches. Which case applies depends only on
        // req.getType().
        getHbmClient().requestSwitch(req).continueWith(response -> {
            if (response.isSuccessful()) {
                HbmResult<T> hbmResult = HbmResult.create(HbmCode.success());
                // Each of the three recognised types reads the same isSwitchStatus field. Any
                // other type returns just the success code.
                if ("personalize_switch".equals(req.getType())) {
                    SwitchRsp personalRsp = response.getResult().getResponse();
                    boolean value = personalRsp.isSwitchStatus();
                    hbmResult.setResult((T) (Boolean) value);
                }
                if ("get_personalize_switch".equals(req.getType())) {
                    SwitchRsp getPersonalRsp = response.getResult().getResponse();
                    boolean value = getPersonalRsp.isSwitchStatus();
                    hbmResult.setResult((T) (Boolean) value);
                }
                if ("get_third_switch".equals(req.getType())) {
                    SwitchRsp getThirdRsp = response.getResult().getResponse();
                    boolean value = getThirdRsp.isSwitchStatus();
                    hbmResult.setResult((T) (Boolean) value);
                }
                // Setters whose type is not matched above reach this line with an empty payload.
                callResult(hbmResult, callback, future);
            } else {
                HbmLog.e(TAG, "updateAndGetPersonSwitch by " + getContext().getPackageName() + " error");
                HbmLog.d(TAG, "updateAndGetPersonSwitch by " + getContext().getPackageName() + ",error:" + getErrorMsg(response.getException()));
                callError(response.getException(), callback, future);
            }
            return null;
        });
    }

    /**
     * Sends a notify manager request.
     * @return If you call get() on the result, you may get parameter "Void".
     */
    public FutureTask<HbmResult<Void>> notifyManager(NotifyManagerReq req) {
        // Handled inline, not through a helper, because there is no payload to decode.
        SettableFuture<HbmResult<Void>> future = new SettableFuture<>();
        getHbmClient().requestNotifyManager(req).continueWith(response -> {
            if (response.isSuccessful()) {
                callResult(HbmResult.create(HbmCode.success()), null, future);
            } else {
                callError(response.getException(), null, future);
            }
            return null;
        });
        return future;
    }

    /**
     * Sends a notify manager request.
     * @param callback result callback
     */
    public void notifyManager(NotifyManagerReq req, IHbmListener<Void> callback) {
        // Mirrors the future form above with the listener as the only target.
        getHbmClient().requestNotifyManager(req).continueWith(response -> {
            if (response.isSuccessful()) {
                callResult(HbmResult.create(HbmCode.success()), callback, null);
            } else {
                callError(response.getException(), callback, null);
            }
            return null;
        });
    }

    public HbmApi getHbmClient() {
        // Lazily initialises with the default context when init was never called. That init also
        // replaces the context field and starts the kit connection.
        if (hbmClient == null) {
            init(getDefaultContext());
        }
        return hbmClient;
    }

    /**
     * 查询 HbmAPP 的Agreement状态
     *
     * @return 结果
     * @deprecated use {@link #getHbmAgreementStateV2()} instead
     */
    @Deprecated
    public FutureTask<HbmResult<Boolean>> getHbmAgreementState() {
        // The legacy boolean form. The agreement helper parses the content text with
        // Boolean.parseBoolean.
        SettableFuture<HbmResult<Boolean>> future = new SettableFuture<>();
        AgreementReq req = AgreementReq.create(context, "agreement_state");
        agreement(req, null, future);
        return future;
    }

    /**
     * 查询 HbmAPP 的Agreement状态
     *
     * @param callback 结果回调
     * @deprecated use {@link #getHbmAgreementStateV2(IHbmListener)} instead
     */
    @Deprecated
    public void getHbmAgreementState(IHbmListener<Boolean> callback) {
        AgreementReq req = AgreementReq.create(context, "agreement_state");
        agreement(req, callback, null);
    }

    /**
     * 查询 HbmAPP 的Agreement状态
     *
     * @return 结果
     */
    public FutureTask<HbmResult<AgreementState>> getHbmAgreementStateV2() {
        SettableFuture<HbmResult<AgreementState>> future = new SettableFuture<>();
        // The v2 form returns an AgreementState object parsed from the response's state field.
        AgreementReq req = AgreementReq.create(context, "agreement_state_v2");
        agreement(req, null, future);
        return future;
    }

    /**
     * 查询 HbmAPP 的Agreement状态
     *
     * @param callback 结果回调
     */
    public void getHbmAgreementStateV2(IHbmListener<AgreementState> callback) {
        AgreementReq req = AgreementReq.create(context, "agreement_state_v2");
        agreement(req, callback, null);
    }

    public FutureTask<HbmResult<Void>> enableHbmAgreement() {
        SettableFuture<HbmResult<Void>> future = new SettableFuture<>();
        // No payload. The helper adds start and end logs only for this type.
        AgreementReq req = AgreementReq.create(context, "agreement_enable");
        agreement(req, null, future);
        return future;
    }

    public void enableHbmAgreement(IHbmListener<Void> callback) {
        AgreementReq req = AgreementReq.create(context, "agreement_enable");
        agreement(req, callback, null);
    }

    /**
     * 按条件获取未读消息数量
     *
     * @param needCards 是否需要卡片
     */
    public FutureTask<HbmResult<Integer>> getChannelUnReadMsg(boolean needCards) {
        SettableFuture<HbmResult<Integer>> future = new SettableFuture<>();
        // Uses the condition-based unread request. Parsing and the zero fallback match
        // getUnReadMsg.
        getUnReadMsgByCondition(null, future, needCards);
        return future;
    }

    /**
     * 按条件获取未读消息数量
     *
     * @param needCards 是否需要卡片
     * @param callback  回调
     */
    public void getChannelUnReadMsg(boolean needCards, IHbmListener<Integer> callback) {
        getUnReadMsgByCondition(callback, null, needCards);
    }

    /**
     * Check whether current hbm is available
     *
     * @return If you call get() on the result, you may get parameter "Boolean".
     */
    public FutureTask<HbmResult<Boolean>> isHbmAvailable() {
        SettableFuture<HbmResult<Boolean>> future = new SettableFuture<>();
        // The future completes with a success code in every branch of the helper, so the answer is
        // in the Boolean payload.
        isHbmAvailable(null, future);
        return future;
    }

    /**
     * Check whether current hbm is available
     *
     * @param callback isHbmAvailable callback
     */
    public void isHbmAvailable(IHbmListener<Boolean> callback) {
        isHbmAvailable(callback, null);
    }

    /**
     * HbmApk Kit, sdk 信息
     *
     * @return 结果
     */
    public FutureTask<HbmResult<KitInfo>> getKitInfo() {
        SettableFuture<HbmResult<KitInfo>> future = new SettableFuture<>();
        // Completes with a null KitInfo when HMS Core is missing or too old.
        getKitInfo(null, future);
        return future;
    }

    /**
     * HbmApk Kit, sdk 信息
     *
     * @param callback 回调
     */
    public void getKitInfo(final IHbmListener<KitInfo> callback) {
        getKitInfo(callback, null);
    }

    /**
     * 升级
     * @param activity activity
     */
    public void upgrade(final Activity activity) {
        // AvailableAdapter's resolution flow starts UI, so the whole check is posted to the main
        // thread.
        HbmSdkUtil.runOnUiThread(() -> {
            AvailableAdapter adapter = new AvailableAdapter(HMS_CORE_VERSION);
            // Any status other than SUCCESS sends the user through HMS Core's resolution flow.
            // Only the result code is logged.
            if (adapter.isHuaweiMobileServicesAvailable(context) != ConnectionResult.SUCCESS) {
                HbmLog.i(TAG, "Upgrade hms core");
                adapter.startResolution(activity, result -> HbmLog.i(TAG, "Upgrade hms core result:" + result));
            } else {
                // A fresh client bound to the activity, at API level 113, is used only for this
                // request. The service's own hbmClient and its level 102 stay unchanged.
                HbmApi hbmApi = new HbmApi(activity);
                hbmApi.setApiLevel( 113);
                hbmApi.setKitSdkVersion(10203301);
                HbmLog.i(TAG, "Upgrade kit");
                // The task's result is not observed. Whatever update the kit triggers is left to
                // the kit.
                hbmApi.requestBaseKit(BaseKitRequest.createInitReq(context));
            }
        });
    }
}
