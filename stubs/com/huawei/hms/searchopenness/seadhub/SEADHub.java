package com.huawei.hms.searchopenness.seadhub;

import android.content.Context;

import com.huawei.hms.searchopenness.seadhub.bean.Event;
import com.huawei.hms.searchopenness.seadhub.bean.EventBasicInfo;
import com.huawei.hms.searchopenness.seadhub.bean.FeedbackType;
import com.huawei.hms.searchopenness.seadhub.bean.HybridSEADInfoImp;
import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.hms.searchopenness.seadhub.module.CardManager;
import com.huawei.hms.searchopenness.seadhub.module.CommonDataManager;
import com.huawei.hms.searchopenness.seadhub.module.ICardManager;
import com.huawei.hms.searchopenness.seadhub.module.ICloudProcessor;
import com.huawei.hms.searchopenness.seadhub.module.IHybridManager;
import com.huawei.hms.searchopenness.seadhub.module.INativeManager;
import com.huawei.hms.searchopenness.seadhub.module.ISEADAppInstaller;
import com.huawei.hms.searchopenness.seadhub.module.appinstall.SEADAppInstaller;
import com.huawei.hms.searchopenness.seadhub.network.SEADRequest;
import com.huawei.hms.searchopenness.seadhub.network.SEADRequestType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the search-ads hub SDK's entry point: initialises at once (the hub's common data) and serves no
 * ad. Ad requests answer -1 with no ads, cards are not built, reports and feedback are not sent, the app store
 * is absent.
 */
public final class SEADHub {
    private static final SEADHub INSTANCE = new SEADHub();

    private final NoAd noAd = new NoAd();
    private final ISEADAppInstaller installer = SEADAppInstaller.getInstance();

    private SEADHub() {
    }

    public static SEADHub getInstance() {
        return INSTANCE;
    }

    public static String getVersion() {
        return "0";
    }

    public static void init(Context context, String appId, InitListener listener) {
        CommonDataManager.syncInit(context, appId, false, null);
        listener.onInitResult(0, "success");
    }

    public static void init(Context context, String appId, boolean enableBhr, String regionName,
        boolean enableReward, InitListener listener) {
        CommonDataManager.syncInit(context, appId, false, null);
        listener.onInitResult(0, "success");
    }

    public ICardManager getCardManager() {
        return CardManager.getInstance();
    }

    public INativeManager getNativeManager() {
        return noAd;
    }

    public IHybridManager getHybridManager() {
        return noAd;
    }

    public ICloudProcessor getCloudProcessor() {
        return noAd;
    }

    public ISEADAppInstaller getIseadAppInstaller() {
        return installer;
    }

    public void setAcctType(String acctType) {
    }

    public void setPersonalAdFlag(Boolean flag) {
    }

    public void setPersonalServiceAdFlag(Boolean flag) {
    }

    public void setExternalPersonalAdFlag(Boolean flag) {
    }

    public void setExternalServiceAdFlag(Boolean flag) {
    }

    /** Told how initialisation went: 0 means ready. */
    public interface InitListener {
        void onInitResult(int resultCode, String message);
    }

    /** The ad managers: every request answers -1 (no ad), nothing is reported. */
    private static final class NoAd implements INativeManager, IHybridManager, ICloudProcessor {
        @Override
        public void requestSEADInfo(List<SEADRequest> requests, RequestListener listener) {
            listener.onResult(-1, new HashMap<>());
        }

        @Override
        public void requestSEADHubInfo(List<SEADRequest> requests, RequestListener listener) {
            listener.onResult(-1, new HashMap<>());
        }

        @Override
        public void requestSEADHubInfo(SEADRequestType type, List<SEADRequest> requests, RequestListener listener) {
            listener.onResult(-1, new HashMap<>());
        }

        @Override
        public void report(Event event, SEADInfo seadInfo) {
        }

        @Override
        public void feedback(FeedbackType type, SEADInfo seadInfo) {
        }

        @Override
        public void setPublisherName(String publisherName) {
        }

        @Override
        public void requestHybridSEADInfo(SEADRequest request, RequestCallBack callBack) {
            callBack.onResult(-1, new HybridSEADInfoImp());
        }

        @Override
        public void requestHybridSEADInfo(SEADRequestType type, SEADRequest request, RequestCallBack callBack) {
            callBack.onResult(-1, new HybridSEADInfoImp());
        }

        @Override
        public void requestHybridStrategy(List<String> slotIds) {
        }

        @Override
        public SEADInfo transResponse2SEADInfo(String response) {
            return null;
        }

        @Override
        public Map<String, List<SEADInfo>> transResponse(String response) {
            return new HashMap<>();
        }

        @Override
        public void report(Event event, String action, String url, String slotId) {
        }

        @Override
        public void reportEvent(Event event, EventBasicInfo basicInfo, String action, String slotId, String from,
            HashMap<String, String> instanceId) {
        }

        @Override
        public void feedback(FeedbackType type, String url, String reqId) {
        }

        @Override
        public void reportLaunch(String url, String action, String dspId, String slotId, String from,
            String instanceId) {
        }
    }
}
