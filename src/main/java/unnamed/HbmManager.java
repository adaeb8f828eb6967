/*
 * Wraps HbmSdkService for ad reports, ad content requests and a third-party switch behind one
 * holder-created instance. Building that instance prepares the environment, initialises the
 * service with the application and enables the agreement unless its reported state is 1. Ad
 * reports run on a pool thread only after initSEAD answers 0, and every outcome is only logged.
 */
package unnamed;

import com.huawei.hms.hbm.api.bean.HbmCode;
import com.huawei.hms.hbm.sdk.HbmSdkService;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.hbm.bean.HbmStruct;

import java.util.List;

public class HbmManager {
    public HbmManager() {
        SdkEnvironment.prepare();
        HbmSdkService.getInstance().init(HwSearchApp.getInstance());
        // A null result, a null inner result or any state other than 1 leads to
        // enableHbmAgreement.
        HbmSdkService.getInstance().getHbmAgreementStateV2(result -> {
            if (result == null || result.getResult() == null || result.getResult().getState() != 1) {
                HbmSdkService.getInstance().enableHbmAgreement();
            }
        });
    }

    public static HbmManager getInstance() {
        return HbmManager.InstanceHolder.getInstance();
    }

    public void reportAdFromStruct(int reportType, HbmStruct struct){
        reportAdLite(reportType, struct.getHbmAdJson(), struct.getHbmSlotId(), struct.getHbmRequestId());
    }
    /**
     * reportExe is built now but handed to ThreadPoolManager only from the initSEAD callback with
     * result 0; any other result is logged and nothing is reported. Exceptions from adReportLite
     * inside the runnable are caught and logged without their details.
     */
    public void reportAdLite (int reportType, String adJson, String slotId, String requestId){
        Runnable reportExe = () -> {
            try {
                HbmSdkService.getInstance().adReportLite(
                        reportType, adJson, slotId, requestId,
                        hbmResult -> {
                            if (hbmResult != null) {
                                HiSearchLog.logInfo(
                                        "HbmManager",
                                        "adReportLite result=" + hbmResult.getResult() + " reportType=" + reportType);
                            } else {
                                HiSearchLog.logError("HbmManager", "adReportLite", "adReportLite hbmResult is null");
                            }
                        }
                );
            } catch (Exception e) {
                HiSearchLog.logError("HbmManager", "adReportLite", "adReportLite Exception");
            }
        };
        HbmSdkService.getInstance().initSEAD(
                "10003", (result, message) -> {
                    if (result != 0) {
                        HiSearchLog.logError("HbmManager", "adReportLite", "adReportLite initSEAD result code is " + result);
                    } else {
                        ThreadPoolManager.getInstance().executeCalc(reportExe);
                    }
                });
    }
    /**
     * An empty positionIds list or child mode on sends -2 to the listener's ad callback, if
     * present, and requests nothing. Otherwise the listener gets the current time and adType
     * before getAdContent is called with the device media id.
     */
    public void requestAdContent(List<String> positionIds, int requestCount, HbmAdListener listener, int adType) {
        if (CollectionUtils2.isEmpty2(positionIds) || ChildModeUtil.isChildModeOn()) {
            if (listener.getAdCallback() != null) {
                listener.getAdCallback().onError(-2);
            }

            HiSearchLog.logError("HbmManager", "getAdContent", "getAdContent positionIds is empty or isChildModeOn");
        } else {
            listener.onTimeout(System.currentTimeMillis());
            listener.onCode(adType);

            String mediaId = DeviceUtil3.getMediaId();
            HbmSdkService.getInstance().getAdContent(positionIds, mediaId, "10003", requestCount, listener);
        }
    }

    /**
     * Code 0 is logged as success; any other code, a null result or a null code is logged as an
     * error, and the return skips the shared log used for the two null cases.
     */
    public void setThirdSwitch2(boolean enabled) {
        HbmSdkService.getInstance().setThirdSwitch(enabled, result -> {
            String message;

            if (result == null) {
                message = "setThirdSwitch hbmResult is null";
            } else {
                HbmCode code = result.getHbmCode();

                if (code == null) {
                    message = "setThirdSwitch hbmCode is null";
                } else {
                    if (code.getCode() == 0) {
                        HiSearchLog.logInfo("HbmManager", "setThirdSwitch success");
                    } else {
                        HiSearchLog.logErrorMessage("HbmManager", "setThirdSwitch failed, code = " + code.getCode());
                    }

                    return;
                }
            }

            HiSearchLog.logErrorMessage("HbmManager", message);
        });
    }

    /**
     * INSTANCE is built when this holder class is first initialised, so the constructor runs once
     * per class loader.
     */
    public static class InstanceHolder {
        public static final HbmManager INSTANCE = new HbmManager();

        public static HbmManager getInstance() {
            return HbmManager.InstanceHolder.INSTANCE;
        }
    }
}
