/*
 * Builds the feedback SDK's settings from device, locale and app data, then starts the SDK
 * asynchronously. initFeedbackSdk returns the Disposable of a one-item stream whose handler sets
 * the file provider authority and then calls init. openFeedback opens the feedback screen and
 * assumes initialisation has already happened.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.hms.framework.common.EmuiUtil;
import com.huawei.phoneservice.faq.base.entity.Builder;
import com.huawei.phoneservice.faq.base.util.SdkListener;
import com.huawei.phoneservice.feedback.utils.SdkFeedbackProblemManager;
import com.huawei.phoneservice.feedbackcommon.utils.SdkProblemManager;
import com.huawei.search.application.HwSearchApp;

import java.util.Locale;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

public class FeedbackUtils {
    public static Disposable initFeedbackSdk(String country, String accessToken, SdkListener listener) {
        Builder builder = new Builder();
        // Language is lowercase language plus lowercase country, e.g. "en-us"; Locale.ENGLISH
        // keeps lowercasing independent of the device locale. Non-EMUI devices report "Other" as
        // emuiVersion.
        builder.set("channel", "1110").set("country", country).set("language", Locale.getDefault().getLanguage().toLowerCase(Locale.ENGLISH) + "-" + Locale.getDefault().getCountry().toLowerCase(Locale.ENGLISH)).set("appVersion", PackageUtil.getAppVersionName()).set("logServerAppId", "1121").set("shaSN", Utilities.getUuid()).set("romVersion", Utilities.getSystemProperty(SystemPropertyKeys.emuiVersionProperty)).set("osVersion", Build.VERSION.RELEASE).set("Type", "2").set("emuiVersion", EmuiUtil.isEMUI() ? Utilities.getSystemProperty(SystemPropertyKeys.emuiVersionProperty) : "Other");
        // TextUtils.isEmpty also covers null, so a missing token simply leaves the key unset.
        if (!TextUtils.isEmpty(accessToken)) {
            builder.set("accessToken", accessToken);
        }
        // The single emitted item only triggers the handler on the scheduler from
        // HandlerSchedulers.getMainScheduler(); disposing the result before delivery skips init,
        // and failures are logged, not thrown.
        return Observable.create(emitter -> emitter.onNext("initFeedback")).observeOn(HandlerSchedulers.getMainScheduler()).subscribe(ignored -> {
            // The authority must be set before init, which receives the fully built builder.
            SdkProblemManager.setFileProviderAuthorities("com.huawei.search.fileProvider");
            SdkProblemManager.getSdk().init(HwSearchApp.getInstance(), builder, listener);
        }, error -> HiSearchLog.logError("FeedBackUtils", "initFeedbackSdk", "error: " + error.getMessage()));
    }

    public static void openFeedback(Activity context) {
        SdkFeedbackProblemManager.getManager().gotoFeedback(context, null, -1);
    }
}
