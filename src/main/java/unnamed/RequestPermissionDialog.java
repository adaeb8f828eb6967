/*
 * Shows a dialog explaining a missing storage, location or record-audio permission and offers to
 * open the app's system settings page. Each show method inflates a layout, fills its text where
 * needed and passes it with a type string to showDialog. showDialog builds and shows an
 * AlertDialog and keeps it in the dialog field. Every dismissal reaches the DismissListener, and
 * the record-audio case also reports when the dialog is shown, denied or sent to settings.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bumptech.glide.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.utils.UiUtil;

import java.util.Locale;

public class RequestPermissionDialog {
    public Context context;
    public AlertDialog dialog;
    public DismissListener listener;

    public RequestPermissionDialog(Context context, DismissListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Uses its own layout and sets no text.
     */
    public void showStoragePermissionDialog() {
        View dialogView = LayoutInflater.from(this.context).inflate(2131558987, (ViewGroup)null);
        this.showDialog(dialogView, "storage");
    }

    public void showLocationPermissionDialog() {
        View dialogView = LayoutInflater.from(this.context).inflate(2131558988, (ViewGroup)null);
        TextView tittleView = dialogView.findViewById(R.id.title);
        TextView messageView = dialogView.findViewById(2131363707);
        String appName = this.context.getString(com.facebook.yoga.R.string.app_name);
        String locationInfo = this.context.getString(2131821249);
        // The title is a format string filled with the app name and the location text;
        // Locale.ENGLISH keeps the formatting independent of the device locale.
        tittleView.setText(String.format(Locale.ENGLISH, this.context.getString(2131821654), appName, locationInfo));
        messageView.setText(this.context.getString(2131821248));
        this.showDialog(dialogView, "Location");
    }

    public void showRecordAudioPermissionDialog() {
        View dialogView = LayoutInflater.from(this.context).inflate(2131558988, (ViewGroup)null);
        TextView tittleView = dialogView.findViewById(R.id.title);
        String appName = this.context.getString(com.facebook.yoga.R.string.app_name);
        String recoardAudioInfo = this.context.getString(2131821566);
        tittleView.setText(String.format(Locale.ENGLISH, this.context.getString(2131821567), appName, recoardAudioInfo));
        this.showDialog(dialogView, "RecordAudio");
        // These run after showDialog returns; with a freshly inflated view and a literal type,
        // showDialog does show the dialog here.
        ReporterManager.getInstance().reportRecordAudioDialogShown();
        PermissionManager.setRecordAudioFlag(true);
    }

    /**
     * Returns without showing when either argument is null. Each call builds a new dialog and
     * overwrites the dialog field, so dismissDialog only reaches the latest one.
     */
    public final void showDialog(View dialogView, final String permissionType) {
        if (dialogView != null) {
            if (permissionType != null) {
                this.dialog = (new AlertDialog.Builder(UiUtil.getDialogContext(this.context))).setView(dialogView).setNegativeButton(2131821636, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RequestPermissionDialog.this.dismissDialog();
                        // Only the exact "RecordAudio" type reports button choices.
                        if ("RecordAudio".equals(permissionType)) {
                            ReporterManager.getInstance().reportRecordAudioDenied();
                        }
                    }
                }).setPositiveButton(2131820923, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Settings is opened before the dialog is dismissed; the dismissal then
                        // triggers the dismiss listener, just as the negative button does.
                        RequestPermissionDialog.this.redirectToAppDetail();
                        RequestPermissionDialog.this.dismissDialog();
                        if ("RecordAudio".equals(permissionType)) {
                            ReporterManager.getInstance().reportRecordAudioGoSettings();
                        }
                    }
                }).create();
                Window window = this.dialog.getWindow();
                if (window != null) {
                    WindowUtil.WindowParamsBuilder builder = new WindowUtil.WindowParamsBuilder(window.getAttributes());
                    builder.addFlags(DefaultsUtil.BUFFER_SIZE);
                }

                // Fires on every dismissal, including cancellation, so onDismiss2 does not depend
                // on which button was pressed.
                this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (RequestPermissionDialog.this.listener != null) {
                            RequestPermissionDialog.this.listener.onDismiss2();
                        }

                    }
                });
                HiSearchLog.logInfo("RequestPermissionDialog", "show dialog", new Object[0]);
                this.dialog.show();
            }
        }
    }

    public final void dismissDialog() {
        if (this.dialog != null) {
            HiSearchLog.logInfo("RequestPermissionDialog", "dismiss dialog", new Object[0]);
            this.dialog.dismiss();
        }

    }

    /**
     * Targets the system app-details screen for this package through a package: URI.
     * resolveActivity returns null when nothing matches, which leaves the component unset. An
     * ActivityNotFoundException on launch is logged and swallowed.
     */
    public final void redirectToAppDetail() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", HwSearchApp.getInstance().getPackageName(), (String)null));
        intent.setComponent(intent.resolveActivity(HwSearchApp.getInstance().getPackageManager()));
        HiSearchLog.logInfo("RequestPermissionDialog", "redirectToAppDetail", new Object[0]);

        try {
            Open3rdUtil.openActivityByOption(this.context, intent, DeviceUtil5.getStartOption());
        } catch (ActivityNotFoundException e) {
            HiSearchLog.logErrorMessage("RequestPermissionDialog", "activity not found.");
        }

    }

    public interface DismissListener {
        void onDismiss2();
    }
}
