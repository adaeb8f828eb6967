/*
 * Handles requests from a WebView page about HBM public accounts and kits. Each entry point checks
 * its input, calls HbmSdkService asynchronously, and reports back to the page through
 * JavaScriptUtils.sendDataJs with a status number, a boolean, the pubId or kitLink, and a
 * JavaScript callback name. The launch paths need the current activity to be a ModelProvider.
 * launchHbm falls back to openKitLink, which opens the web address embedded in the kit link.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.huawei.hms.hbm.api.bean.HbmCode;
import com.huawei.hms.hbm.api.bean.rsp.KitInfo;
import com.huawei.hms.hbm.api.bean.rsp.PubData;
import com.huawei.hms.hbm.sdk.HbmSdkService;
import com.huawei.hms.utils.HMSPackageManager;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.utils.JavaScriptUtils;

import java.util.List;

public class HbmBridge {
  private static final String TAG = "HbmNativeFunc";

  /** Get follow status */
  public static synchronized void getFollowStatus(WebView webView, String pubId) {
    // synchronized guards only the method body; the result lambda runs under the lock only if the
    // SDK calls it before queryFollowedPubList returns.
    if (TextUtils.isEmpty(pubId)) {
      HiSearchLog.logErrorMessage(TAG, "getFollowStatus pubId is null");
      return;
    }

    HbmSdkService.getInstance().queryFollowedPubList(-1, hbmResult -> {
      if (hbmResult == null || TextUtils.isEmpty(pubId)) {
        HiSearchLog.logErrorMessage(TAG, "noticeRefreshHbmState hbmResult or pubId is null");
        return;
      }
      boolean isFollow = false;
      List<PubData> pubDataList = hbmResult.getResult();
      if (!CollectionUtils2.isEmpty2(pubDataList)) {
        // True when any returned account has this pubId; a list that isEmpty2 reports as empty
        // leaves it false, and the page still gets the answer.
        isFollow = pubDataList.stream().anyMatch(pubData -> pubId.equals(pubData.getPubId()));
      }
      JavaScriptUtils.sendDataJs(
              webView,
              100,
              isFollow,
              pubId,
              null,
              "onPubFollowStatus");
    });
  }

  /** Open kit link */
  public static void openKitLink(WebView webView, String kitLink, Context context) {
    // Takes the text from the first "http" up to the first "&pub_id" after it; e.g.
    // "x=httpABC&pub_id=7" gives "httpABC". Without both markers in that order, webUrl stays
    // empty.
    String webUrl = "";
    if (kitLink.contains("http") && kitLink.contains("&pub_id")) {
      int httpIndex = kitLink.indexOf("http");
      int pubIdIndex = kitLink.indexOf("&pub_id", httpIndex);
      if (pubIdIndex > httpIndex) {
        webUrl = kitLink.substring(httpIndex, pubIdIndex);
      }
    }
    // A link with no extractable address reports 108 and false under onLaunchHBMWebview and opens
    // nothing.
    if (TextUtils.isEmpty(webUrl)) {
      HiSearchLog.logErrorMessage(TAG, "openKitLink webUrl is failed");
      JavaScriptUtils.sendDataJs(webView,
              108,
              false ,
              null,
              kitLink,
              "onLaunchHBMWebview");
      return;
    }
    // The page is told 100 and true once openUrl has been called; this method does not check what
    // openUrl did.
    DeviceUtil5.openUrl(context, webUrl, QueryType.TYPE_ZIXUN.getValue());
    JavaScriptUtils.sendDataJs(
            webView,
            100,
            true,
            null,
            kitLink,
            "onLaunchHBMWebview");
  }

  /** Launch hbm home page */
  public static void launchHbmHomePage(String deepLinkUrl) {
    // Deep links starting with "hmscoreapp:" go through the SDK; any other link is opened as an
    // app link in the package named by HMSPackageManager.
    if (TextUtils.isEmpty(deepLinkUrl)) {
      HiSearchLog.logErrorMessage(TAG, "launchHBMHomePage parameter is null");
      return;
    }
    Activity activity = DeviceUtil5.getCurrentActivity();
    // instanceof also rejects null, so a missing current activity ends here.
    if (!(activity instanceof ModelProvider)) {
      HiSearchLog.logErrorMessage(TAG, "launchHBMHomePage activity is null");
      return;
    }

    if (deepLinkUrl.startsWith("hmscoreapp:")) {
      HbmSdkService.getInstance().getHbmAgreementState(hbmResult -> {
        // A null result or a null agreement flag ends the launch with only a log entry and no
        // reply.
        if (hbmResult == null || hbmResult.getResult() == null) {
          HiSearchLog.logErrorMessage(TAG, "launchHBMHomePage hbmResult is null");
          return;
        }

        try {
          // When the agreement is not yet given, it is enabled first. The activity is started from
          // that callback only when enabling succeeded.
          if (hbmResult.getResult()) {
            HbmSdkService.getInstance().startHbmActivity(activity,
                    HbmSdkService.getInstance().parseHbmDeepLink(deepLinkUrl));
          } else {
            HbmSdkService.getInstance().enableHbmAgreement(hbmResult1 -> {
              if (hbmResult1 != null && hbmResult1.getHbmCode() != null
                      && hbmResult1.getHbmCode().getCode() == HbmCode.CODE_SUCCESS) {
                HbmSdkService.getInstance().startHbmActivity(activity,
                        HbmSdkService.getInstance().parseHbmDeepLink(deepLinkUrl));
              }
            });
          }
        } catch (ActivityNotFoundException e) {
          HiSearchLog.logErrorMessage(TAG, "launchHBMHomePage ActivityNotFoundException");
        }
      });
    } else {
      String packageName = HMSPackageManager.getInstance(activity).getHMSPackageName();
      Open3rdUtil.openAppLinkSimple(activity, packageName, deepLinkUrl);
    }
  }

  /** Get recently used */
  public static synchronized void getRecentlyUsed(WebView webView, String pubId) {
    // Works like getFollowStatus but asks for visited accounts and answers through
    // onPubRecentlyUsed.
    if (TextUtils.isEmpty(pubId)) {
      HiSearchLog.logErrorMessage(TAG, "getRecentlyUsed pubId is null");
      return;
    }

    HbmSdkService.getInstance().getVisitedPubList(-1, hbmResult -> {
      if (hbmResult == null || TextUtils.isEmpty(pubId)) {
        HiSearchLog.logErrorMessage(TAG, "getRecentlyUsed hbmResult or pubId is null");
        return;
      }
      boolean isRecentUsed = false;
      List<PubData> pubDataList = hbmResult.getResult();
      if (!CollectionUtils2.isEmpty2(pubDataList)) {
        isRecentUsed = pubDataList.stream().anyMatch(pubData -> pubId.equals(pubData.getPubId()));
      }
      JavaScriptUtils.sendDataJs(
              webView,
              100,
              isRecentUsed,
              pubId,
              null,
              "onPubRecentlyUsed");
    });
  }

  /** Launch hbm */
  public static void launchHbm(WebView webView, String kitLink) {
    // The activity check comes first, so with no ModelProvider even an empty kitLink gets no
    // reply; otherwise an empty kitLink reports 101 and false.
    Activity activity = DeviceUtil5.getCurrentActivity();
    if (!(activity instanceof ModelProvider)) {
      HiSearchLog.logErrorMessage(TAG, "launchHBM activity is null");
      return;
    }

    if (TextUtils.isEmpty(kitLink)) {
      HiSearchLog.logErrorMessage(TAG, "launchHBM kitLink is null");
      JavaScriptUtils.sendDataJs(
              webView,
              101,
              false,
              null,
              kitLink,
              "onLaunchHBMWebview");
      return;
    }
    HbmSdkService.getInstance().getKitInfo(hbmResult -> {
      // With no result or no KitInfo, the kit link falls back to openKitLink with the activity as
      // context.
      if (hbmResult == null) {
        openKitLink(webView, kitLink, activity);
        return;
      }
      KitInfo kitInfo = hbmResult.getResult();
      if (kitInfo == null) {
        openKitLink(webView, kitLink, activity);
        return;
      }
      // At kit API level 108 or above, the kit link is opened as an app link and the boolean from
      // openAppLinkSimple chooses between 100/true and 108/false; lower levels use openKitLink.
      if (kitInfo.getKitApiLevel() >= 108) {
        String packageName = HMSPackageManager.getInstance(activity).getHMSPackageName();
        if (Open3rdUtil.openAppLinkSimple(activity, packageName, kitLink)) {
          JavaScriptUtils.sendDataJs(
                  webView,
                  100,
                  true,
                  null,
                  kitLink,
                  "onLaunchHBMWebview");
        } else {
          JavaScriptUtils.sendDataJs(
                  webView,
                  108,
                  false,
                  null,
                  kitLink,
                  "onLaunchHBMWebview");
        }
      } else {
        openKitLink(webView, kitLink, activity);
      }
    });
  }

  /** Hbm operating */
  public static void hbmOperating(WebView webView, String pubId) {
    // Without a saved user name, the account flow is launched and the method returns; its callback
    // is empty, so following does not resume after sign-in and the page gets no reply.
    if (!HmsAccountLogic.hasSavedUserName()) {
      HwSearchApp hwSearchApp = HwSearchApp.getInstance();
      if (hwSearchApp == null) {
        HiSearchLog.logErrorMessage(TAG, "hbmOperating hwSearchApp is null");
        return;
      }
      ModelProvider activity = hwSearchApp.getHomeActivity();
      // activity is already typed ModelProvider, so this test only guards against null.
      if (activity instanceof ModelProvider) {
        activity.getModel().launchAccount(aBoolean -> {});
      } else {
        HiSearchLog.logErrorMessage(TAG, "hbmOperating activity is null");
      }
      return;
    }

    if (TextUtils.isEmpty(pubId)) {
      HiSearchLog.logErrorMessage(TAG, "hbmOperating pubId is null");
      return;
    }
    HbmSdkService.getInstance().followPub(pubId, hbmResult -> {
      if (hbmResult == null) {
        HiSearchLog.logInfo(TAG, "hbmOperating hbmResult is null");
        return;
      }
      HbmCode hbmCode = hbmResult.getHbmCode();
      if (hbmCode == null) {
        HiSearchLog.logInfo(TAG, "hbmOperating hbmCode is null");
        return;
      }
      // Success is code 0 from followPub; a null result or a null code sends nothing to the page.
      JavaScriptUtils.sendDataJs(
              webView,
              100,
              hbmCode.getCode() == 0,
              pubId,
              null,
              "onPubFollow");
    });
  }
}
