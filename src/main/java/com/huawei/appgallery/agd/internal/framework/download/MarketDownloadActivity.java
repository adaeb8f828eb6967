/*
 * Asks the user whether to install the app market client, then downloads and installs it,
 * reporting the outcome to the caller through setResult. onCreate reads the task package name and
 * shows the install prompt. Confirming with a network available starts an AsyncTask that fetches
 * app info through StoreRequester, clears the target file and starts a FileDownloader with the
 * task as its callback. Progress values then drive the progress dialog on the main thread: -1 ends
 * in a failure toast and finish, and -2 launches the system installer with request code 1000,
 * whose result in onActivityResult sets the final status.
 */
package com.huawei.appgallery.agd.internal.framework.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.huawei.appgallery.agd.internal.framework.storekit.bean.ResponseBean;
import com.huawei.appgallery.agdsdk.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.File;

import unnamed.AppInfoResponse;
import unnamed.AppInfoRequest;
import unnamed.AppInfo;
import unnamed.DownloadConstants;
import unnamed.DownloadCallback;
import unnamed.DownloadInfo;
import unnamed.FileDownloader;
import unnamed.NetworkUtils;
import unnamed.Logger;
import unnamed.StoreRequester;

/**
 * 引导下载并安装应用市场客户端
 */
public class MarketDownloadActivity extends Activity {
    private static final String TAG = "MarketDownloadActivity";

    // 任务的包名，从Intent中获取
    public String taskPackageName;

    /**
     * Kept so stopDownload can cancel the running task; it stays null until startDownload runs.
     */
    public DownloadTask downloadTask;

    /**
     * 通过setResult方法返回结果，状态为-2时返回RESULT_OK，否则返回RESULT_CANCELED
     *
     * @param pkgName 任务的包名
     * @param status 安装结果
     */
    public final void notifyStatus(String pkgName, int status) {
        Logger.info(TAG, "notifyStatus package=" + pkgName + ", status=" + status);
        // Only -2 maps to RESULT_OK; the -1 failure and -3 cancel codes used in this activity both
        // become RESULT_CANCELED, so the caller cannot tell them apart from the result code alone.
        int resultCode = (status == -2) ? RESULT_OK : RESULT_CANCELED;
        // 使用setResult方法返回安装结果
        setResult(resultCode);
    }

    // 获取apk文件保存路径
    public final String getDownloadPath() {
        // One fixed file under the app's private files directory, so each run reuses the same
        // path; prepareDownloadFile, FileDownloader and buildInstallIntent all depend on it
        // pointing to the same place.
        return getFilesDir() + File.separator + DownloadConstants.APK_FILE_NAME;
    }

    // 下载进度弹框
    public class ProgressDialog {
        /**
         * These fields are set only by createProgressDialog, and updateProgress and dismissDialog
         * null-check them in case they are called before it.
         */
        public ProgressBar progressBar;
        public TextView progressText;
        public AlertDialog dialog;

        public AlertDialog createProgressDialog() {
            dialog = new AlertDialog.Builder(MarketDownloadActivity.this).create();
            LayoutInflater inflater = LayoutInflater.from(MarketDownloadActivity.this);
            View view = inflater.inflate(getResources().getLayout(R.layout.agdsdk_app_dl_progress_dialog), null);
            progressBar = view.findViewById(R.id.third_app_dl_progressbar);
            // A maximum of 100 matches the 0 to 100 range that onProgressUpdate passes through.
            progressBar.setMax(100);
            progressText = view.findViewById(R.id.third_app_dl_progress_text);
            View cancelView = view.findViewById(R.id.cancel_bg);

            // Tapping cancel only asks for confirmation; the download keeps running until
            // CancelConfirmListener stops it.
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    showCancelDialog();
                }
            });
            dialog.setView(view);
            // Back presses and outside touches cannot dismiss the dialog, so the cancel view is
            // the only way out while downloading.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            progressText.setText(NetworkUtils.formatProgress(0));
            return dialog;
        }

        public void updateProgress(int progress) {
            if (progressText != null) {
                progressText.setText(NetworkUtils.formatProgress(progress));
            }
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
        }

        public void dismissDialog() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 显示弹框时需要调用此方法,避免弹框出现异常
     */
    public final void showDialog(Dialog dialog) {
        // Showing a dialog on a finishing or destroyed activity would fail because its window can
        // no longer host one, so the call is skipped then.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        dialog.show();
    }

    /**
     * Runs the download off the main thread and is itself the DownloadCallback, so downloader
     * reports reach onProgress on this task.
     */
    public class DownloadTask extends AsyncTask<Void, Integer, Void> implements DownloadCallback {
        public ProgressDialog progressDialog;

        public DownloadTask(ProgressDialog dialog) {
            progressDialog = dialog;
        }

        @Override
        public Void doInBackground(Void... aVoid) {
            download();
            return null;
        }

        public final void download() {
            // 获取下载文件信息
            DownloadInfo downloadInfo = fetchAppInfo();
            // -1 is the failure signal that onProgressUpdate turns into a toast, a -1 status and
            // finish.
            if (downloadInfo == null) {
                onProgress(-1);
                return;
            }

            // 创建下载apk文件存放目录
            if (!prepareDownloadFile()) {
                onProgress(-1);
                return;
            }

            // 下载应用市场客户端apk
            FileDownloader downloader = new FileDownloader(getApplicationContext(), downloadInfo, getDownloadPath(), this);
            // This task is passed as the callback, so values the downloader reports go through
            // onProgress to onProgressUpdate.
            downloader.start();
        }

        /**
         * publishProgress can be called from any thread; AsyncTask delivers the value to
         * onProgressUpdate on the main thread, where the dialog and toasts can be touched. Once
         * the task is cancelled, those updates are not delivered.
         */
        @Override
        public void onProgress(int progress) {
            // 会触发onProgressUpdate方法的执行
            this.publishProgress(progress);
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            int progress = values[0];
            // Example: 45 moves the bar and text to 45, -1 ends with failure, -2 starts install,
            // and any other value such as 101 or -3 is ignored.
            if (progress >= 0 && progress <= 100) {
                if (progressDialog != null) {
                    progressDialog.updateProgress(progress);
                }
            } else if (progress == -1) {
                if (progressDialog != null) {
                    progressDialog.dismissDialog();
                }
                showInstallFailedToast();
                // The status is set before finish so the result is already in place when the
                // activity closes.
                notifyStatus(taskPackageName, -1);
                finish();
            } else if (progress == -2) {
                progressDialog.dismissDialog();
                startInstall();
            }
        }

        public final DownloadInfo fetchAppInfo() {
            Logger.info(TAG, "getHiAppInfo begin");
            AppInfoRequest request = new AppInfoRequest(MarketDownloadActivity.this);
            // The call returns the response directly, which is why it runs inside doInBackground
            // rather than on the main thread.
            ResponseBean responseBean = StoreRequester.request(request);
            String invalidInfo = null;
            // Both the transport-level response code and the store return code must be 0;
            // otherwise both are logged, e.g. "responseCode:1, returnCode:0".
            if (responseBean.getResponseCode() == 0
                    && responseBean.getRtnCode() == 0) {
                AppInfo appInfo = null;
                if (responseBean instanceof AppInfoResponse) {
                    appInfo = ((AppInfoResponse) responseBean).appInfo;
                }
                if (appInfo == null) {
                    // A successful response without an AppInfo payload returns null without
                    // logging.
                    return null;
                }

                // Any missing package, hash, URL or a size of 0 rejects the info; the version code
                // is copied without a check.
                if (TextUtils.isEmpty(appInfo.getPackage())
                        || appInfo.getSize() == 0
                        || TextUtils.isEmpty(appInfo.getSha256())
                        || TextUtils.isEmpty(appInfo.getDownUrl())) {
                    invalidInfo = "getHiAppInfo error";
                } else {
                    DownloadInfo downloadInfo = new DownloadInfo();
                    downloadInfo.setPackageName(appInfo.getPackage());
                    downloadInfo.setSize(appInfo.getSize());
                    downloadInfo.setSha256(appInfo.getSha256());
                    downloadInfo.setDownUrl(appInfo.getDownUrl());
                    downloadInfo.setVersionCode(appInfo.getVersionCode());
                    return downloadInfo;
                }
            } else {
                invalidInfo = "getHiAppInfo error: responseCode:" + responseBean.getResponseCode()
                        + ", returnCode:" + responseBean.getRtnCode();
            }
            Logger.error(TAG, invalidInfo);
            return null;
        }

        /**
         * Creates the parent directory if needed and deletes any earlier APK at the target path,
         * returning false if either step fails so download reports -1 instead of starting.
         */
        public final boolean prepareDownloadFile() {
            String appPath = getDownloadPath();
            File appFile = new File(appPath);
            File fileDir = appFile.getParentFile();
            // A path with no parent skips directory creation.
            if (fileDir != null) {
                if (!fileDir.exists()) {
                    boolean isSuccess = fileDir.mkdirs();
                    if (!isSuccess) {
                        Logger.error(TAG, "prepareDownloadFile failed");
                        return false;
                    }
                }
            }
            // An old file is removed so the new download never mixes with the content of a
            // previous run.
            if (appFile.exists()) {
                boolean isSuccess = appFile.delete();
                if (!isSuccess) {
                    Logger.error(TAG, "prepareDownloadFile failed");
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 引导安装应用市场的询问弹框,包含安装和取消
     */
    public class InstallDialog {
        /**
         * Each show creates a new instance, so these fields only hold the dialog built most
         * recently.
         */
        public AlertDialog dialog;
        public AlertDialog.Builder builder;

        public AlertDialog createInstallDialog() {
            builder = new AlertDialog.Builder(MarketDownloadActivity.this);
            builder.setTitle(null);
            builder.setMessage(getResources().getText(R.string.agdsdk_guide_hiapp_inquiry));
            // Install goes to the network check and download; Cancel reports -3 and finishes.
            builder.setPositiveButton(getResources().getText(R.string.agdsdk_install), new InstallClickListener());
            builder.setNegativeButton(getResources().getText(R.string.agdsdk_cancel), new CancelInstallListener());
            // The dialog stays cancelable by default, so back is intercepted here to report -3
            // instead of just dismissing the prompt.
            builder.setOnKeyListener(new BackKeyListener());
            dialog = builder.create();
            return dialog;
        }
    }

    /**
     * 取消下载弹框
     */
    public class CancelDownloadDialog {
        public AlertDialog dialog;
        public AlertDialog.Builder builder;

        public AlertDialog createCancelDialog() {
            builder = new AlertDialog.Builder(MarketDownloadActivity.this);
            builder.setTitle(null);
            builder.setMessage(getResources().getText(R.string.agdsdk_cancel_download_inquiry));
            builder.setPositiveButton(getResources().getText(R.string.agdsdk_cancel_download_confirm), new
                    CancelConfirmListener());
            // AlertDialog buttons dismiss the dialog on their own, so the no-op listener just
            // closes the prompt and leaves the download running.
            builder.setNegativeButton(getResources().getText(R.string.agdsdk_cancel), new NoOpClickListener());
            dialog = builder.create();
            return dialog;
        }
    }

    /**
     * 显示安装应用市场的询问弹窗
     */
    public final void showInstallDialog() {
        AlertDialog dialog = new InstallDialog().createInstallDialog();
        showDialog(dialog);
    }

    /**
     * 显示取消下载弹窗
     */
    public final void showCancelDialog() {
        AlertDialog dialog = new CancelDownloadDialog().createCancelDialog();
        showDialog(dialog);
    }

    /**
     * 提示安装失败
     */
    public final void showInstallFailedToast() {
        Toast.makeText(this, getResources().getString(R.string.agdsdk_install_failed), Toast.LENGTH_SHORT).show();
    }

    public final void showNoNetworkToast() {
        Toast.makeText(this, getResources().getString(R.string.agdsdk_no_available_network_prompt_toast), Toast
                .LENGTH_SHORT).show();
    }

    /**
     * 开始下载方法
     */
    public final void startDownload() {
        Logger.info(TAG, "AppGallery download start");
        // The progress dialog is shown before the task starts, and the same holder is handed to
        // the task so its updates reach this dialog.
        ProgressDialog progressDialog = new ProgressDialog();
        AlertDialog dialog = progressDialog.createProgressDialog();
        showDialog(dialog);
        downloadTask = new DownloadTask(progressDialog);
        downloadTask.execute();
    }

    /**
     * 停止下载方法
     */
    public final void stopDownload() {
        Logger.info(TAG, "AppGallery stopDownload");
        if (downloadTask != null) {
            // cancel(true) marks the task cancelled and interrupts its thread.
            downloadTask.cancel(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 获取安装结果
        if (1000 == requestCode) {
            // 1000 is the request code startInstall uses, and EXTRA_RETURN_RESULT set in
            // buildInstallIntent makes the installer return RESULT_OK on success.
            if (resultCode == RESULT_OK) {
                Logger.info(TAG, "AppGallery install succeed");
                notifyStatus(taskPackageName, -2);
            } else {
                Logger.error(TAG, "AppGallery install failed");
                // toast提示安装失败
                showInstallFailedToast();
                notifyStatus(taskPackageName, -1);
            }
        }

        // finish runs for every request code, after any status has been set.
        finish();
    }

    /**
     * 确认取消下载的动作监听
     */
    public class CancelConfirmListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            // The download is stopped first, then -3 is reported and the activity closes.
            stopDownload();
            notifyStatus(taskPackageName, -3);
            finish();
        }
    }

    /**
     * 取消安装动作监听,通知后退出
     */
    public class CancelInstallListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            notifyStatus(taskPackageName, -3);
            finish();
        }
    }

    /**
     * 确认安装之后动作监听
     */
    public class InstallClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            // Without a network the download is never started; the user sees a toast and the
            // caller gets -1.
            if (NetworkUtils.isNetworkAvailable(MarketDownloadActivity.this)) {
                startDownload();
            } else {
                showNoNetworkToast();
                notifyStatus(taskPackageName, -1);
                finish();
            }
        }
    }

    /**
     * 按下系统返回之后动作监听
     */
    public class BackKeyListener implements DialogInterface.OnKeyListener {

        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
            // Only the key release is handled and consumed; the press and other keys return false
            // so the dialog handles them as usual.
            if ((KeyEvent.KEYCODE_BACK == keyCode) && (event.getAction() == KeyEvent.ACTION_UP)) {
                notifyStatus(taskPackageName, -3);
                MarketDownloadActivity.this.finish();
                return true;
            }
            return false;
        }
    }

    public static class NoOpClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

    public final Intent buildInstallIntent() {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        String path = getDownloadPath();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0以上要通过FileProvider将File转化为Uri
            Uri uri = FileProvider.getUriForFile(MarketDownloadActivity.this, getPackageName() + ".agdsdk.fileprovider", new File(path));
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Grants the installer temporary read access to the content URI.
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // The installer runs as another app, so the private file must be readable by others.
            File apkFile = new File(path);
            // Readable for everyone, not just the owner; a failure is only logged and the intent
            // is still built.
            if (!apkFile.setReadable(true, false)) {
                Logger.error(TAG, "setReadable failed");
            }
            installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        // Marks the install as not coming from an unknown source and asks the installer to return
        // a result to onActivityResult.
        installIntent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
        // 安装APK将返回安装结果
        installIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        return installIntent;
    }

    /**
     * 拉起系统安装页面安装下载的apk
     */
    public final void startInstall() {
        try {
            Intent installIntent = buildInstallIntent();
            // 通过startActivityForResult启动安装，结果在onActivityResult中返回
            startActivityForResult(installIntent, 1000);
        } catch (ActivityNotFoundException e) {
            // Only logged; the activity is not finished here and no status is set.
            Logger.error(TAG, "startActivityForResult ActivityNotFoundException");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // 获取任务的包名
        SafeIntent safeIntent = new SafeIntent(getIntent());
        // May be null when the extra is absent; notifyStatus only writes it to the log.
        taskPackageName = safeIntent.getStringExtra("taskPackageName");
        // No content view is set, so the install prompt is the first and only UI.
        showInstallDialog();
    }
}
