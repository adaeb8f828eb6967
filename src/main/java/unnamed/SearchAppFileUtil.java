/*
 * Helpers for downloading and installing APK files. They stream an HTTP response body into a
 * non-clashing file in the app's external downloads directory, compare its version with the
 * installed package, check install permission and launch the system installer through a content
 * URI. Storage helpers measure free space, using on Android Q and later the first volume path
 * obtained by reflection. saveFile reports progress, errors and the finished file to a
 * ValueWriter, and stops early once AppDownloadManager no longer has a response for the URL.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import androidx.core.content.FileProvider;

import com.huawei.search.application.HwSearchApp;
import com.huawei.secure.android.common.intent.IntentUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import okhttp3.Response;

public class SearchAppFileUtil {

    private static final String TAG = "SearchAppFileUtil";

    /**
     * getAvailableSize
     *
     * @param path 检测存储盘（剩余空间）
     * @return long
     */
    public static long getAvailableSize(String path) {
        long result = 0;
        try {
            StatFs statFs = new StatFs(path);
            // Free bytes are available blocks times block size; any failure, such as an unreadable
            // path, yields 0.
            result = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        } catch (Exception e) {
            Logger2.logErrorMessage(TAG, "getAvailableSize failed: " + e.getMessage());
        }
        return result;
    }

    /**
     * 获取file的Uri
     * @param context context
     * @param file file
     * @return Uri
     */
    public static Uri getFileUri(Context context, File file) {
        Uri fileUri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // From Android N on, a FileProvider content URI is used, and this authority string
            // must match the provider declared in the manifest.
            fileUri = FileProvider.getUriForFile(context, "com.huawei.search.fileProvider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }

    public static File saveFile(String downloadUrl, Response response, String filePath, ValueWriter listener) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        int readLength;
        final long fileSize;
        final byte[] buff = new byte[2048];
        // The target name is chosen before the download starts, so an existing file with the same
        // name is not overwritten.
        File apkFile = getUniqueApkFile(filePath);
        long finishedSize = 0;
        try {
            inputStream = response.body().byteStream();
            // contentLength is -1 when the length is unknown, and progress is then not reported.
            fileSize = response.body().contentLength();
            outputStream = new FileOutputStream(apkFile);
            while ((readLength = inputStream.read(buff)) != -1) {
                // Checked for every chunk of up to 2048 bytes; once the download manager no longer
                // has the URL, the partial file is deleted and the loop ends.
                if (AppDownloadManager.getInstance().hasResponse(downloadUrl)) {
                    outputStream.write(buff, 0, readLength);
                    finishedSize += readLength;
                    // Percentage in float arithmetic. Example: 1024 of 4096 bytes gives 0.25 × 100
                    // = 25.
                    int progress = (int) (finishedSize * 1.0f / fileSize * 100);
                    if (listener != null && fileSize > 0) {
                        listener.write(progress);
                    }
                } else {
                    apkFile.delete();
                    break;
                }
            }
            outputStream.flush();
        } catch (Exception e) {
            // A failure reports -1 with the exception message and removes the partial file.
            if (listener != null) {
                listener.write(-1, e.getMessage());
            }
            apkFile.delete();
            Logger2.logErrorMessage(TAG, "saveFile error : " + e.getMessage());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                apkFile.delete();
                Logger2.logErrorMessage(TAG, "saveFile io error : " + e.getMessage());
            }
        }
        // The finished file is reported only if it still exists, so cancelled or failed downloads
        // never reach this callback; the File object is returned either way.
        if (listener != null && apkFile.exists()) {
            listener.write(apkFile);
        }
        return apkFile;
    }

    public static boolean checkInstallPkgsPermission(Context context) {
        if (context == null) {
            Logger2.logInfo(TAG, "[checkInstallPkgsPermission] context is null.");
            return false;
        }
        // Below Android O there is no per-app install permission check, so the result stays true.
        boolean installPermission = true;
        int oVersion = Build.VERSION_CODES.O;
        if (Build.VERSION.SDK_INT >= oVersion) {
            boolean b = context.getPackageManager().canRequestPackageInstalls();
            if (!b) {
                Logger2.logInfo(TAG,"[checkInstallPkgsPermission] do not have install permission");
                installPermission = false;
            } else {
                Logger2.logInfo(TAG,"[checkInstallPkgsPermission] have install permission");
            }
        }
        return installPermission;
    }

    public static boolean isDownloadedVersionNewer(File apkFile, String packageName) {
        Logger2.logVerbose(TAG, "downLoadVisionIsTrue");
        try {
            PackageInfo packageArchiveInfo = ApkInfoUtil.getArchiveInfo(apkFile.getCanonicalPath(), PackageManager.GET_ACTIVITIES);
            // Newer means a strictly higher versionCode than the installed package; an equal
            // version counts as not newer.
            if (packageArchiveInfo.versionCode <= AppInstallUtil.getVersionCode(packageName)) {
                return false;
            }
            return true;
        } catch (IOException e) {
            Logger2.logErrorMessage(TAG, "downLoadVisionIsTrue error:" + e.getMessage());
        }
        // An IOException while resolving the canonical path also ends here and counts as newer.
        return true;
    }

    public static long getAvailableStorageSize(Context context) {
        long availableSize = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String[] volumePaths = getVolumePaths(context);
            // With no volume path available, the result stays 0.
            if (volumePaths != null && volumePaths.length > 0) {
                availableSize = getAvailableSize(volumePaths[0]);
            }
        } else {
            File externalFilesDir = Environment.getExternalStorageDirectory();
            availableSize = externalFilesDir.getUsableSpace();
        }
        return availableSize;
    }

    public static File getUniqueApkFile(String prefix) {
        String storeFileName;
        File result;
        for (int count = 0; ; count++) {
            // Example: prefix "app" tries app.apk, then app(1).apk, app(2).apk and so on until a
            // name is free.
            storeFileName = prefix + (count > 0 ? "(" + count + ").apk" : ".apk");
            result = new File(HwSearchApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), storeFileName);
            if (!result.exists()) {
                break;
            }
        }
        return result;
    }

    public static void installApk(Context context, File apkFile) {
        Logger2.logVerbose(TAG, "installApk");
        try {
            if (!apkFile.exists()) {
                Logger2.logErrorMessage(TAG, "installApk install failed,file no exist");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = getFileUri(context, apkFile);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                // Read access to the content URI is granted to both installer package names and
                // also through the intent flag.
                context.grantUriPermission("com.android.packageinstaller", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.grantUriPermission("com.google.android.packageinstaller", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Launched from the application context; Android requires the FLAG_ACTIVITY_NEW_TASK
            // set above when starting an activity from a non-activity context.
            IntentUtils.safeStartActivity(HwSearchApp.getInstance(), intent);
        } catch (Exception e) {
            Logger2.logErrorMessage(TAG, "installApk error:" + e.getMessage());
        }
    }

    /**
     * get volume paths of current device
     *
     * @param context context
     * @return String[]
     */
    public static String[] getVolumePaths(Context context) {
        String[] volumePaths;
        try {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            // getVolumePaths is looked up by name through reflection; a result that is not a
            // String[], or any exception, gives an empty array.
            Method method = StorageManager.class.getMethod("getVolumePaths");
            method.setAccessible(true);
            Object invoke = method.invoke(storageManager);
            if (invoke instanceof String[]) {
                volumePaths = (String[]) invoke;
            } else {
                volumePaths = new String[0];
            }
        } catch (Exception e) {
            Logger2.logErrorMessage(TAG, "failed to get SDCard path: " + e.getMessage());
            volumePaths = new String[0];
        }
        return volumePaths;
    }
}
