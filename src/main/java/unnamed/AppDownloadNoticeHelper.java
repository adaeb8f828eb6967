/*
 * Builds the confirmation dialog shown before an app download when the device is off Wi-Fi, and
 * decides whether that dialog or a short toast is needed. Callers store the file size and progress
 * through setDownloadInfo and setProgress before building the dialog, because the remaining size
 * in its message is computed from those fields. Confirming saves a download setting chosen by the
 * checkbox, flags the ad's app info for non-Wi-Fi use, and starts the download through the
 * supplied manager. The checkbox state is shared between its listener and the confirm button
 * through allowNonWifi.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.openalliance.ad.inter.IAppDownloadManager;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.utils.UiUtil;

import java.text.DecimalFormat;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Optional;

public class AppDownloadNoticeHelper {
    private static final String TAG = "PpsDownloadHelper";

    /**
     * Mirrors the dialog's checkbox; the confirm button reads it to choose which setting to save.
     */
    public boolean allowNonWifi = false;
    public float fileSize;
    public String appName;
    public String packageName;
    /**
     * Treated as percent already downloaded, so the dialog reports only the remaining (100 -
     * progress) share of fileSize.
     */
    public int progress;

    public AlertDialog buildNoticeDialog(Context context, IAppDownloadManager mAppDownloadManager, INativeAd ad) {
        Activity activity = DeviceUtil5.getCurrentActivity();
        if (activity == null || ad == null || mAppDownloadManager == null) {
            HiSearchLog.logErrorMessage(TAG, "buildNoticeDialog fail");
            return null;
        }

        // Reset for each new dialog so a box ticked in an earlier dialog does not carry over,
        // since the checkbox starts unticked.
        allowNonWifi = false;
        String message = "";
        try {
            // Converts bytes to the remaining megabytes, e.g. fileSize 10485760 and progress 40
            // give 10485760 * 60 / 100 / 1024 / 1024 = 6.0.
            float sizeMB = fileSize * (100 - progress) / 100 / 1024 / 1024;
            // Zero or less, as with fileSize 0 or progress of 100 or more, falls back to the
            // message that names no size.
            if (sizeMB > 0) {
                // Keeps at most two decimals and drops trailing zeros, so 6.0 prints as "6" and
                // 1.5 as "1.5".
                DecimalFormat df = new DecimalFormat("#.##");
                String downloadSubSize = df.format(sizeMB);
                String downloadSize = String.format(Locale.ROOT, activity.getString(R.string.download_surplus_size), downloadSubSize);
                message = String.format(Locale.ROOT, activity.getString(R.string.download_notice_content), downloadSize);
            } else {
                message = activity.getString(R.string.download_notice_content_without_size);
            }
        } catch (ArithmeticException e) {
            HiSearchLog.logErrorMessage(TAG, "buildNoticeDialog ArithmeticException");
        } catch (IllegalFormatException e) {
            HiSearchLog.logErrorMessage(TAG, "buildNoticeDialog IllegalFormatException");
        }

        String postiveName = activity.getString(R.string.alert_dialog_continue);
        String negativeName = activity.getString(R.string.alert_dialog_cancel);
        postiveName = postiveName.toUpperCase(Locale.ROOT);
        negativeName = negativeName.toUpperCase(Locale.ROOT);

        // The root is null, so the inflated view is attached only through builder.setView.
        View view = activity.getLayoutInflater().inflate(R.layout.alertdialog_download_notice, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(UiUtil.wrapWithSearchTheme(activity));
        builder.setView(view);
        TextView messageView = view.findViewById(R.id.download_notice);
        messageView.setText(message);
        CheckBox allowNonWifiBox = view.findViewById(R.id.allow_non_wifi);
        allowNonWifiBox.setOnCheckedChangeListener((buttonView, isChecked) -> allowNonWifi = isChecked);
        builder.setPositiveButton(postiveName, (dialog, which) -> {
            // 1000 when the box is checked, 1002 otherwise
            if (allowNonWifi) {
                DownloadManager.getInstance().saveDownloadSettings(1000);
            } else {
                DownloadManager.getInstance().saveDownloadSettings(1002);
            }
            // The app info is flagged for non-Wi-Fi before startDownload is called with the same
            // ad.
            Optional.ofNullable(mAppDownloadManager).ifPresent(manager -> {
                allowNonWifiNetwork(ad);
                manager.startDownload(context, ad);
            });
        });
        builder.setNegativeButton(negativeName, (dialog, which) -> HiSearchLog.logInfo(TAG, "cancel download", new Object[0]));
        return builder.create();
    }

    public void setDownloadInfo(float fileSize, String appName, String packageName) {
        this.fileSize = fileSize;
        this.appName = appName;
        this.packageName = packageName;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * A null ad is logged and ignored; an ad whose getAppInfo returns null is skipped without a
     * log.
     */
    public void allowNonWifiNetwork(INativeAd nativeAd) {
        if (nativeAd == null) {
            HiSearchLog.logErrorMessage(TAG, "setAllowedNonWifiNetwork nativeAd is null");
            return;
        }
        Optional.ofNullable(nativeAd.getAppInfo()).ifPresent(app -> app.setAllowedNonWifiNetwork(true));
    }

    /**
     * Returns true only off Wi-Fi with a saved setting of 1001 or 1002; any other value, such as
     * 1000 saved after the box was ticked, skips the dialog.
     */
    public boolean requiredShowNoticeDialog(Context context) {
        if (Utilities.isWifiConnected(context)) {
            HiSearchLog.logInfo(TAG, "requiredShowNoticeDialog isWifiConnected", new Object[0]);
            return false;
        }
        // download settings 1002 and 1001 still require the notice
        int downloadCount = DownloadManager.getInstance().getDownloadSettings();
        if (downloadCount == 1002 || downloadCount == 1001) {
            return true;
        }
        return false;
    }

    /**
     * Applies the dialog's checks plus the hot-search pop switch, and shows the toast itself
     * before returning true, so callers must not show it again.
     */
    public boolean requiredShowNoticeToast(Context context) {
        if (Utilities.isWifiConnected(context)) {
            HiSearchLog.logInfo(TAG, "requiredShowNoticeToast isWifiConnected", new Object[0]);
            return false;
        }
        if (!DownloadManager.getInstance().isHotSearchPopEnabled()) {
            HiSearchLog.logInfo(TAG, "requiredShowNoticeToast switch off", new Object[0]);
            return false;
        }
        int downloadCount = DownloadManager.getInstance().getDownloadSettings();
        if (downloadCount == 1002 || downloadCount == 1001) {
            HiSearchLog.logInfo(TAG, "requiredShowNoticeToast " + appName + " " + packageName, new Object[0]);
            ToastUtil.showToast(DeviceUtil5.getCurrentActivity(), 2131821303, Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }
}
