/*
 * Lets a quick card download an image by URL and learn the outcome later through its callback
 * object. downloadImg checks the callback object and the URL, then downloads at once if
 * write-external-storage permission is held, or goes through requestPermission first.
 * requestPermission opens ShowDialogPermissionActivity when a stored never-remind flag is set;
 * otherwise it asks the current activity's model for the permission, downloads if the permission
 * is granted, and stores the flag when the rationale would no longer be shown.
 * DownloadImageCallback turns the downloader's success or failure into a notification on the
 * card's callback object.
 */
package com.huawei.search.component.quickcardengine.ability;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.quickcard.base.wrapper.WrapDataUtils;
import com.huawei.quickcard.extension.AsyncEnv;
import com.huawei.quickcard.extension.ability.NativeAbility;
import com.huawei.quickcard.extension.global.api.IGlobalFunction;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.component.quickcardengine.interfaces.IImageAbility;
import com.huawei.search.ui.dialog.ShowDialogPermissionActivity;

import unnamed.DeviceUtil5;
import unnamed.ActivityUtils;
import unnamed.HiSearchLog;
import unnamed.ImageDownloader;
import unnamed.ModelProvider;
import androidx.core.content.ContextCompat;
import unnamed.QuickCardManager;
import unnamed.SharedPrefsUtil;

/**
 * Image NATIVE class
 */
public class QuickCardImageAbility extends NativeAbility implements IImageAbility {
    public static final String TAG = "QuickCardImageAbility";

    public static final String QUICK_CARD_IMAGE_ABILITY = "quickCardImageAbility";

    /**
     *  Construction method
     *
     * @param function IGlobalFunction
     */
    public QuickCardImageAbility(IGlobalFunction function) {
        super(function);
    }

    @Override
    public void downloadImg(String imgurl, Object objectFunction) {
        // The second argument is the card's callback object; without it there is nowhere to
        // report, so the method returns silently before the URL is even checked.
        Object objectWrapper = WrapDataUtils.wrap(objectFunction);
        if (!(objectWrapper instanceof CardDataObject)) {
            HiSearchLog.logErrorMessage(TAG, "downloadImg objectJson or objectFunction is not an object parameter");
            return;
        }
        // An AsyncEnv over this ability's card context is created here and passed into every
        // notification that this call sends later.
        AsyncEnv env = new AsyncEnv(getCardContext());
        CardDataObject cardDataObject = (CardDataObject) objectWrapper;
        if (TextUtils.isEmpty(imgurl)) {
            HiSearchLog.logErrorMessage(TAG, "downloadImg url is null");
            QuickCardManager.notifyQuickCard(cardDataObject, env, 101, null);
            return;
        }
        // The check uses the application context. On the permission path, the download starts only
        // after the permission is granted; the card gets no notification on denial, on the
        // dialog-activity path or when no suitable activity is found.
        if (ContextCompat.checkSelfPermission(HwSearchApp.getInstance(),
            "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            requestPermission(imgurl, cardDataObject, env);
        } else {
            ImageDownloader.downloadImage(imgurl, new DownloadImageCallback(cardDataObject, env));
        }
    }

    private void requestPermission(String imgurl, CardDataObject cardDataObject, AsyncEnv env) {
        // In this file the flag is set only by the denial handler below. Once it is set, later
        // calls skip the runtime request and open the permission dialog activity instead, and that
        // call downloads no image.
        boolean isNeverRemind = SharedPrefsUtil.getBoolean("com.huawei.search",
            "is_clicked_never_reminder", false);
        if (isNeverRemind) {
            Intent intent = new Intent(HwSearchApp.getInstance(), ShowDialogPermissionActivity.class);
            // NEW_TASK is required to start an activity from the application context, and combined
            // with CLEAR_TASK the activity starts in a fresh task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ActivityUtils.openActivityChecked(HwSearchApp.getInstance(), intent, true);
        } else {
            // Storage permission judgment
            Activity currentActivity = DeviceUtil5.getCurrentActivity();
            // The runtime request goes through the activity's model, so the front activity must
            // implement ModelProvider; otherwise the call ends with only a log line.
            if (!(currentActivity instanceof ModelProvider)) {
                HiSearchLog.logErrorMessage(TAG, "requestPermission activity is null");
                return;
            }
            ((ModelProvider) currentActivity).getModel()
                    .launchPermission("android.permission.WRITE_EXTERNAL_STORAGE", hasPermission -> {
                        if (hasPermission) {
                            ImageDownloader.downloadImage(imgurl, new DownloadImageCallback(cardDataObject, env));
                        } else {
                                // Denied with "don't ask again": stop prompting for this permission
                                boolean isWriteExternalStorage = currentActivity.shouldShowRequestPermissionRationale(
                                    "android.permission.WRITE_EXTERNAL_STORAGE");
                                // A false rationale after a denial is stored as the never-remind
                                // flag, which switches every later call to the dialog-activity
                                // path.
                                if (!isWriteExternalStorage) {
                                    HiSearchLog.logInfo(TAG, "RequestPermissionsResult: Fail ! Result denied forever");
                                    SharedPrefsUtil.putBoolean("com.huawei.search",
                                        "is_clicked_never_reminder", true);
                                }
                        }
                    });
        }
    }

    /**
     * Delivers download results to the card: success sends code 100 with true, and failure sends
     * 105 with no payload. Both fields are final and set once, and either callback drops the
     * result with a log line when one of them is null.
     */
    public static class DownloadImageCallback implements ImageDownloader.DownloadCallback {
        public final CardDataObject data;

        public final AsyncEnv env;

        public DownloadImageCallback(CardDataObject data, AsyncEnv env) {
            this.env = env;
            this.data = data;
        }

        @Override
        public void onFailure() {
            if (data == null || env == null) {
                HiSearchLog.logErrorMessage(TAG, "DownLoadImg onFail mFunction or mAsyncEnv is null");
                return;
            }
            QuickCardManager.notifyQuickCard(data, env, 105, null);
        }

        @Override
        public void onSuccess() {
            if (data == null || env == null) {
                HiSearchLog.logErrorMessage(TAG, "DownLoadImg onSuccess mFunction or mAsyncEnv is null");
                return;
            }
            QuickCardManager.notifyQuickCard(data, env, 100, true);
        }
    }
}
