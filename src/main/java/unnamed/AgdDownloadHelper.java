/*
 * Drives the download of one app shown on a search card. setAppInfo and setState load the app's
 * identity and its current download state. getDownloadErrorCode and the two network checks then
 * decide whether a download may start or a notice is needed, and buildNoticeDialog with showDialog
 * asks the user when no Wi-Fi connection is reported. Every action path ends in startDownload,
 * resumeDownload or pauseDownload on the shared DownloadManager singleton. The pendingInstall
 * value passed there is set by the dialog buttons or handleDownloadAction just before, so
 * setAppInfo must run before any of these read packageName, detailId or the callback.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.appgallery.agd.api.ResultCallback;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;
import com.huawei.hms.hbm.sdk.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.utils.UiUtil;

import java.text.DecimalFormat;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;

/**
 * agd download helper.
 */
public class AgdDownloadHelper {
    /**
     * Only 0 and 2 let the network checks and the dialog buttons start or resume a download;
     * handleDownloadAction also pauses on 1 and opens the app on any other value.
     */
    public int downloadState = 0;
    /**
     * Mirrors the dialog's checkbox; both buttons read it to pick the saved setting and the
     * reported flag.
     */
    public boolean mNoRemind = false;
    /**
     * Percentage taken off price in the notice dialog; 0 unless setDiscount is called.
     */
    public int mDiscount;
    /**
     * Passed to DownloadManager on every start and resume; the negative button sets it true, the
     * positive button false, and handleDownloadAction derives it from the saved setting.
     */
    public boolean pendingInstall;
    public String packageName;
    public String detailId;
    public String clickUrl;
    public String downloadParam;
    public String sourceTag;
    public float price;
    public String appName;
    public final CardPresenter downloadTask;
    public final DownloadListener2 downloadListener;
    public ResultCallback<TaskOperationResponse> mResultCallback;

    public AgdDownloadHelper(CardPresenter task, DownloadListener2 listener) {
        downloadTask = task;
        downloadListener = listener;
    }

    /**
     * Returns true only when the state is 0 or 2, no Wi-Fi is reported and the saved setting is
     * 1001, and in that case also shows a toast on the resumed activity; every other case returns
     * false without a toast.
     */
    public final boolean checkNonWifi(Context context) {
        if (downloadState != 0 && downloadState != 2) {
            return false;
        }

        if (Utilities.isWifiConnected(context)) {
            return false;
        }

        int saveDownloadSettings = DownloadManager.getInstance().getDownloadSettings();
        if (saveDownloadSettings == 1001) {
            ToastUtil.show(DeviceUtil5.getResumedActivity(), 2131821303,
                    Toast.LENGTH_SHORT);
            return true;
        }

        return false;
    }

    /**
     * Uses the same state and Wi-Fi gate as checkNonWifi, then setting 1002 returns true. Setting
     * 1001 returns true only when queryInstallState gives -1; otherwise it shows a toast naming
     * appName and returns false. Example: state 2, no Wi-Fi, setting 1001 and holder size 5 give a
     * toast and false.
     */
    public final boolean checkNetworkAllowed(Context context) {
        if (downloadState != 0 && downloadState != 2) {
            return false;
        }

        if (Utilities.isWifiConnected(context)) {
            return false;
        }

        int downloadSettings = DownloadManager.getInstance().getDownloadSettings();
        if (downloadSettings == 1002) {
            return true;
        } else if (downloadSettings == 1001) {
            if (queryInstallState(packageName) == -1) {
                return true;
            }
            String format = context.getString(2131820759,
                    appName);
            Toast.makeText(DeviceUtil5.getResumedActivity(), format, Toast.LENGTH_SHORT).show();
            return false;
        }

        return false;
    }

    /**
     * get download status code.
     *
     * @return download status value.
     */
    public int getDownloadErrorCode() {
        HwSearchApp app = HwSearchApp.getInstance();
        boolean isInstalled = PackageUtil.isInstalled(packageName);
        final boolean isConnected = NetworkStatusChangedManager.getInstance().isConnected();
        // The first match wins: an installed package gives 104 even offline, and only an
        // uninstalled package with no connection gives 101.
        if (!isInstalled && !isConnected) {
            return 101;
        } else if (isInstalled) {
            return 104;
        } else if (DownloadManager.getInstance().isPausedPackage(packageName)) {
            return 102;
        }

        // A missing or unsupported market app yields the same 102 as a paused package.
        if (!PackageUtil.isInstalled("com.huawei.appmarket")) {
            return 102;
        }

        if (!DownloadManager.getInstance().isAppMarketVersionSupported(app)) {
            return 102;
        }

        // With the hot-search pop flag on, an install state of -1 gives 106 before any network
        // check; otherwise checkNonWifi may give 105 and show its toast. With the flag off,
        // checkNetworkAllowed may give 103. Example: uninstalled, online, flag off, state 0, no
        // Wi-Fi, setting 1002 gives 103.
        if (DownloadManager.getInstance().isHotSearchPopEnabled()) {
            if (queryInstallState(packageName) == -1) {
                return 106;
            } else if (checkNonWifi(app)) {
                return 105;
            }
        } else {
            if (checkNetworkAllowed(app)) {
                return 103;
            }
        }
        return 100;
    }

    /**
     * Looks up the package's Holder in the task map and returns its getSize value, falling back to
     * 3 when the map or the entry is null; callers compare the result with -1.
     */
    public final int queryInstallState(String packageName) {
        Map<String, Holder> downloadTasks = DownloadManager.getInstance().getDownloadTaskMap();
        if (downloadTasks == null) {
            return 3;
        }
        final Holder downloadHolder = downloadTasks.get(packageName);
        return downloadHolder != null ? downloadHolder
                .getSize() : 3;
    }

    /**
     * build dialog method.
     *
     * @return the dialog, or null if no activity is resumed.
     */
    public AlertDialog buildNoticeDialog(int categoryPosition, String keyword,
            int appPosition, int detailCardType) {
        final Activity activity = DeviceUtil5.getResumedActivity();
        // With no resumed activity there is nothing to build the dialog on, so null is returned,
        // and showDialog ignores null.
        if (activity == null) {
            LogUtils.logInfo("AgdDownloadHelper", "current resume activity is null");

            return null;
        }
        // Reset so that a checkbox state from an earlier dialog is not carried into this one.
        mNoRemind = false;
        String message = "";
        try {
            // Example: price 10 and mDiscount 20 give 10 * 80 / 100 = 8.0, formatted by "#.##" as
            // "8"; price 9.99 with no discount gives "9.99". A result of zero or less uses the
            // plain message instead.
            float discount = price * (100 - mDiscount) / 100.0f;
            if (discount > 0.0f) {
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                String actualFee = decimalFormat.format(discount);
                String couponText = String.format(Locale.ROOT,
                        activity.getString(2131821656), actualFee);
                message = String.format(Locale.ROOT,
                        activity.getString(2131821302),
                        couponText);
            } else {
                message = activity.getString(2131821301);
            }
        } catch (ArithmeticException exception) {
            LogUtils.logErrorMessage("AgdDownloadHelper", "buildNoticeDialog ArithmeticException");
        } catch (IllegalFormatException exception) {
            LogUtils.logErrorMessage("AgdDownloadHelper", "buildNoticeDialog IllegalFormatException");
        }
        String yes = activity.getString(2131820765);
        String no = activity.getString(2131821759);
        // Locale.ROOT keeps the upper-casing independent of the device language, so locale rules
        // such as the Turkish dotted i do not apply.
        String yesTxt = yes.toUpperCase(Locale.ROOT);
        String noTxt = no.toUpperCase(Locale.ROOT);

        View checkView = activity.getLayoutInflater()
                .inflate(2131558823, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(UiUtil.wrapWithSearchTheme(activity));
        builder.setView(checkView);
        TextView msgView = checkView.findViewById(R.id.textView);
        msgView.setText(message);
        CheckBox noAskCheckBox = checkView.findViewById(R.id.no_ask_check_box);
        noAskCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mNoRemind = isChecked;
        });

        // Saves 1000 when the checkbox is ticked and 1002 otherwise, reports action "0" and
        // notifies the listener with 0. It then starts or resumes with pendingInstall false; any
        // state other than 0 or 2 still saves and reports but downloads nothing.
        builder.setPositiveButton(yesTxt, (dialog, which) -> {
            // if checked, don't remind
            DownloadManager.getInstance().saveDownloadSettings(mNoRemind
                    ? 1000 : 1002);
            if (categoryPosition == -1) {
                ReporterManager.getInstance()
                        .reportDialogClick("0",
                                mNoRemind ? 0 : 1);
            } else {
                ReporterManager.getInstance()
                        .reportCategoryDialogClick("0",
                                categoryPosition, mNoRemind ? 0 : 1, keyword,
                                appPosition);
            }
            // report click install button
            if (downloadListener != null) {
                downloadListener.onInstallStateChanged(0);
            }
            pendingInstall = false;
            if (downloadState == 0) {
                startDownload(detailCardType);
            } else if (downloadState == 2) {
                resumeDownload();
            }
        });
        // Saves 1001 when the checkbox is ticked and 1002 otherwise. pendingInstall is set before
        // the download call because startDownload and resumeDownload read it. For any state
        // besides 0 and 2 the lambda returns after saving, so no toast, no report "2" and no
        // listener call with 1 happen.
        builder.setNegativeButton(noTxt, (dialog, which) -> {
            // if checked, don't remind
            DownloadManager.getInstance().saveDownloadSettings(mNoRemind
                    ? 1001 : 1002);
            pendingInstall = true;
            switch (downloadState) {
                case 0:
                    startDownload(detailCardType);
                    break;
                case 2:
                    resumeDownload();
                    break;
                default:
                    return;
            }

            String downloadLater = activity.getString(2131820759,
                    appName);
            Toast.makeText(activity, downloadLater, Toast.LENGTH_SHORT).show();
            if (categoryPosition == -1) {
                ReporterManager.getInstance()
                        .reportDialogClick("2",
                                mNoRemind ? 0 : 1);
            } else {
                ReporterManager.getInstance()
                        .reportCategoryDialogClick("2",
                                categoryPosition, mNoRemind ? 0 : 1, keyword,
                                appPosition);
            }
            // report click download later button
            if (downloadListener != null) {
                downloadListener.onInstallStateChanged(1);
            }
        });
        return builder.create();
    }

    /**
     * When detailId is empty, detailId, clickUrl and downloadParam are refilled from the stored
     * RecommendInfo for the package, if one exists, before the DownloadManager call. The click is
     * then reported with the given position in every case.
     */
    public final void startDownload(int positionItem) {
        if (TextUtils.isEmpty(detailId)) {
            RecommendInfo dbInfo = RecommendInfoProvider.getRecommendInfo(packageName);
            if (dbInfo != null) {
                detailId = dbInfo.getDetailId();
                clickUrl = dbInfo.getClickUrl();
                downloadParam = dbInfo.getDownloadParam();
            }
        }

        DownloadManager.getInstance().startDownload(packageName, appName, sourceTag, detailId, downloadParam,
                downloadTask, mResultCallback, pendingInstall);
        AgdReporter.reportClick("install", clickUrl, positionItem);
    }

    /**
     * Show the alert dialog.
     *
     * @param alertDialog AlertDialog
     */
    public void showDialog(AlertDialog alertDialog) {
        if (alertDialog == null) {
            return;
        }
        Window alertWindow = alertDialog.getWindow();
        // Window attributes are adjusted only when the dialog has a window.
        if (alertWindow != null) {
            // Adjust the window layout for the dialog.
            WindowHelper.WindowParamsBuilder builder = new WindowHelper.WindowParamsBuilder(
                    alertWindow.getAttributes());
            builder.apply(WindowStyle.DIALOG);
        }
        // AlertDialog creates its buttons when the dialog is shown, so the colour and caps changes
        // must follow show(). setAllCaps(false) keeps the button text exactly as it was
        // upper-cased in buildNoticeDialog.
        alertDialog.show();
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(
                ColorUtils2.getColor(alertDialog.getContext(),
                        R.color.emui_functional_blue));
        positiveButton.setAllCaps(false);
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(
                ColorUtils2.getColor(alertDialog.getContext(),
                        R.color.emui_functional_blue));
        negativeButton.setAllCaps(false);
    }

    /**
     * set app package relative info.
     */
    public void setAppInfo(String packageName, String detailId, String downloadParam, float price,
            String appName, String clickUrl, String sourceTag,
            ResultCallback<TaskOperationResponse> resultCallback) {
        // Overwrites every identity field and the callback; price and appName feed the dialog, and
        // the rest feed the DownloadManager calls.
        this.packageName = packageName;
        this.detailId = detailId;
        this.downloadParam = downloadParam;
        this.price = price;
        this.appName = appName;
        this.clickUrl = clickUrl;
        this.sourceTag = sourceTag;
        this.mResultCallback = resultCallback;
    }

    /**
     * handle download for this app.
     */
    public void handleDownloadAction(boolean isSilentDownload, int position) {
        // State 0 starts and state 2 resumes, both with pendingInstall true only when the saved
        // setting is 1001 and the call is not silent; no network check happens here. State 1
        // pauses, and any other state opens the installed app. Example: state 0, setting 1001,
        // silent true gives pendingInstall false.
        switch (downloadState) {
            case 0:
                boolean isAllowedNonWifi = DownloadManager.getInstance()
                        .getDownloadSettings() == 1001;
                pendingInstall = isAllowedNonWifi;
                if (isSilentDownload) {
                    pendingInstall = false;
                }

                startDownload(position);
                break;
            case 2:
                isAllowedNonWifi = DownloadManager.getInstance()
                        .getDownloadSettings() == 1001;
                pendingInstall = isAllowedNonWifi;
                if (isSilentDownload) {
                    pendingInstall = false;
                }

                resumeDownload();
                break;
            case 1:
                DownloadManager.getInstance().pauseDownload(packageName, mResultCallback);
                break;
            default:
                PackageUtil.openApp(packageName);
                break;
        }
    }

    /**
     * Passes pendingInstall as it stands, so callers set it first.
     */
    public final void resumeDownload() {
        DownloadManager.getInstance()
                .resumeDownload(packageName, downloadTask, mResultCallback, pendingInstall);
    }

    /**
     * get detail id for this app.
     */
    public String getDetailId() {
        return detailId;
    }

    public int getState() {
        return downloadState;
    }

    /**
     * Stored without a range check; a value outside 0 to 2 sends handleDownloadAction to openApp.
     */
    public void setState(int state) {
        this.downloadState = state;
    }

    /**
     * Read only in buildNoticeDialog; a value of 100 or more makes the discounted price zero or
     * less, which selects the plain message.
     */
    public void setDiscount(int discount) {
        this.mDiscount = discount;
    }
}
