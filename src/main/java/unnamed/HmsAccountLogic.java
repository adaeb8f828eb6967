/*
 * Runs one shared account session: it lazily builds an auth service with profile and age-range
 * scopes, starts a silent sign-in, and sends the task's success or failure into updateUserInfo and
 * then notifyListeners. updateUserInfo writes the name, avatar and age flags to the
 * "Search_Preference" store and may switch ad consent to non-personalized, while the static
 * readers query those same keys. The signingIn and retryNeeded flags are shared by signInSilently,
 * retrySignIn and both callbacks.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import com.huawei.hms.ads.consent.constant.ConsentStatus;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.entity.auth.Scope;
import com.huawei.hms.support.feature.service.AuthService;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.search.application.HwSearchApp;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

public class HmsAccountLogic {
    private static final String TAG = "HmsAccountLogic";
    public HuaweiIdAuthService authService;
    /**
     * True from the moment the listeners are attached until either callback runs; signInSilently
     * returns early while it is set.
     */
    public boolean signingIn = false;
    /**
     * Set by the error callback and cleared only by the success callback; retrySignIn starts a new
     * silent sign-in only while it is true.
     */
    public boolean retryNeeded = false;
    /**
     * A copy-on-write list, so a listener may add or remove listeners inside onHmsCallback without
     * disturbing the iteration in notifyListeners.
     */
    public final List<ConfigListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * A null result is still treated as finished: signingIn and retryNeeded are cleared and the
     * stored account is wiped, as on failure, but no retry is scheduled.
     */
    public final Callback3<AuthHuaweiId> signInSuccessCallback = authHuaweiId -> {
        signingIn = false;
        HuaweiAccount userInfo = null;
        if(authHuaweiId != null) {
            userInfo = toUserInfo(authHuaweiId);
        }
        HiSearchLog.logInfo(TAG, "Hms account sign in result:%s", userInfo == null? "failed, auth is null" : "success");
        retryNeeded = false;
        updateUserInfo(userInfo);
        notifyListeners(userInfo);
    };

    /**
     * Only an ApiException carries a status code; any other exception is logged as unknown and
     * never sets retryNeeded.
     */
    public final FailureCallback signInErrorCallback = exception -> {
        signingIn = false;
        if (exception instanceof ApiException) {
            int code = ((ApiException) exception).getStatusCode();
            HiSearchLog.logErrorMessage(TAG, "Hms account sign in error, code:" + code);
            // any code other than 2002 marks the sign-in for a later retry
            if (code != 2002){
                retryNeeded = true;
            }
        } else {
            HiSearchLog.logErrorMessage(TAG, "Hms account sign in error, code: unKnown");
        }
        // Every failure clears the stored account and age flags and tells listeners there is no
        // account.
        updateUserInfo((HuaweiAccount) null);
        notifyListeners(null);
    };

    public HmsAccountLogic() {

    }

    public static class InstanceHolder {
        /**
         * Built when InstanceHolder is first used; class initialization runs once, so getInstance
         * needs no lock.
         */
        public static HmsAccountLogic instance = new HmsAccountLogic();
    }

    public static HmsAccountLogic getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Copies country code, age-range flag, display name and avatar URI onto a new account; the
     * access token and UID go to HuaweiAccount's static setters.
     */
    public static HuaweiAccount toUserInfo(AuthHuaweiId authHuaweiId) {
        HuaweiAccount userInfo = new HuaweiAccount();
        HuaweiAccount.setAccessToken(authHuaweiId.getAccessToken());
        HuaweiAccount.setUid(authHuaweiId.getUid());
        userInfo.setServiceCountryCode(authHuaweiId.getServiceCountryCode());
        userInfo.setAgeRangeFlag(authHuaweiId.getAgeRangeFlag());
        userInfo.setDisplayName(authHuaweiId.getDisplayName());
        userInfo.setAvatarUri(authHuaweiId.getAvatarUriString());
        return userInfo;
    }

    public static boolean hasSavedUserName() {
        // An empty stored name counts as no saved user; loadSavedUser uses the same test.
        String userName = SharedPrefsUtil.getString("Search_Preference", "sp_key_user_name", "");
        return !TextUtils.isEmpty(userName);
    }

    public static Optional<HuaweiAccount> loadSavedUser() {
        String userName = SharedPrefsUtil.getString("Search_Preference", "sp_key_user_name", "");
        if (TextUtils.isEmpty(userName)) {
            return Optional.empty();
        }
        HuaweiAccount huaweiAccount = new HuaweiAccount();
        huaweiAccount.setDisplayName(userName);
        String avatarUri = SharedPrefsUtil.getString("Search_Preference", "sp_key_user_avatar", "");
        huaweiAccount.setAvatarUri(avatarUri);
        return Optional.of(huaweiAccount);
    }

    public final void notifyListeners(HuaweiAccount huaweiAccount) {
        // Each listener also receives isChildUsingTime as read from preferences at call time;
        // every caller in this class runs updateUserInfo first.
        listeners.forEach(listener -> listener.onHmsCallback(isChildUsingTime(), huaweiAccount));
    }

    public final Optional<HuaweiIdAuthParams> buildAuthParams() {
        Application hwSearchApp = HwSearchApp.getInstance();
        if (hwSearchApp == null) {
            HiSearchLog.logErrorMessage(TAG, "hwSearchApp is null");
            return Optional.empty();
        }
        Resources resources = hwSearchApp.getResources();
        if (resources == null) {
            HiSearchLog.logErrorMessage(TAG, "resources is null");
            return Optional.empty();
        }
        List<Scope> scopes;
        // Scope identifiers come from string resources; the age-range scope supplies the flag that
        // updateUserInfo turns into child and underage flags.
        scopes = Arrays.asList(new Scope(resources.getString(R.string.serachscope_profile)), new Scope(resources.getString(R.string.serachscope_ageRange)));

        HuaweiIdAuthParams params = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setAccessToken().setUid().setScopeList(scopes).createParams();
        return Optional.of(params);
    }

    public final Optional<HuaweiIdAuthService> getAuthService() {
        if (authService == null) {
            synchronized (HmsAccountLogic.class) {
                // Checked again under the class lock so two threads passing the first check do not
                // both create a service.
                if (authService == null) {
                    Optional<HuaweiIdAuthParams> authParamsOptional = buildAuthParams();
                    // If the params are empty the field stays null, the result is empty, and a
                    // later call tries again.
                    authParamsOptional.ifPresent(params -> authService = HuaweiIdAuthManager.getService(HwSearchApp.getInstance(), params));
                }
            }
        }
        return Optional.ofNullable(authService);
    }

    public Optional<Intent> getSignInIntent() {
        return getAuthService()
                .map(AuthService::getSignInIntent);
    }

    public void saveUserName(String userName) {
        Optional<HuaweiAccount> opt = loadSavedUser();
        if (!opt.isPresent()) {
            // With no saved user the given name is dropped and a silent sign-in starts instead,
            // whose result supplies the name.
            signInSilently();
            return;
        }
        HuaweiAccount huaweiAccount = opt.get();
        huaweiAccount.setDisplayName(userName);
        updateUserInfo(huaweiAccount);
        notifyListeners(huaweiAccount);
    }

    public void addListener(ConfigListener listener) {
        if (listener == null) {
            return;
        }
        // Adding the same listener twice is ignored, so it is notified once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConfigListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    public void signInSilently() {
        // Ignores calls while an earlier silent sign-in still waits for its callback.
        if (signingIn) {
            return;
        }
        Optional<HuaweiIdAuthService> authService = getAuthService();
        if (!authService.isPresent()) {
            HiSearchLog.logErrorMessage(TAG, "signInBackend error, getAuthService empty");
            return;
        }
        Task<AuthHuaweiId> task = authService.get().silentSignIn();
        if (task == null) {
            HiSearchLog.logErrorMessage(TAG, "signInBackend error, task is null");
            return;
        }
        // signingIn is reset only by these callbacks; the early returns above leave it false, so a
        // later call can start again.
        task.addOnSuccessListener(signInSuccessCallback);
        task.addOnFailureListener(signInErrorCallback);
        signingIn = true;
    }

    public void retrySignIn(){
        // Does nothing unless a failure set retryNeeded and no success has cleared it since.
        if(retryNeeded){
            signInSilently();
        }
    }

    public void clearUserInfo(){
        updateUserInfo((HuaweiAccount) null);
        notifyListeners(null);
    }

    //是否是儿童账号
    public static boolean isChildUsingTime() {
        // False when nothing was stored; updateUserInfo writes this key as true only for age-range
        // flag 2.
        return SharedPrefsUtil.getBoolean("Search_Preference", "child_using_time", false);
    }

    public static boolean isUnderageAccount(){
        //未成年账号或儿童账号
        return SharedPrefsUtil.getBoolean("Search_Preference", "underage_account", false) || isChildUsingTime();
    }

    //查询是否满足未成年模式
    public static boolean isUnderLegalAgeModel() {
        if (!Utilities.isSupportedDevice()) {
            HiSearchLog.logInfo(TAG, "isUnderLegalAgeModel: DSA is not support");
            return false;
        }
        boolean isHealthMode = DeviceUtil3.isHealthMode(HwSearchApp.getInstance());
        boolean isUnderLegalAgeAccount = isUnderageAccount();
        HiSearchLog.logInfo(TAG, "isUnderLegalAgeModel: isHealthMode: " + isHealthMode + ", isUnderLegalAgeAccount: " + isUnderLegalAgeAccount);
        return isHealthMode || isUnderLegalAgeAccount;
    }

    //保存账号信息并更新个性化广告同意状态
    public void updateUserInfo(HuaweiAccount userInfo){
        // All edits are batched and written by one apply at the end; without an editor nothing is
        // stored and consent is not touched.
        SharedPreferences.Editor dataEdit = SharedPrefsUtil.getEditor("Search_Preference");
        if (dataEdit == null) {
            HiSearchLog.logErrorMessage(TAG, "updateUserInfo, save data error");
            return;
        }
        boolean isUnderageAccount = false;
        if (userInfo == null) {
            dataEdit.putBoolean("child_using_time", false);
            dataEdit.putBoolean("underage_account", false);
            dataEdit.remove("sp_key_user_name");
            dataEdit.remove("sp_key_user_avatar");
        } else {
            // Worked example: flag 2 stores child true and underage true, flag 1 stores child
            // false and underage true, and any other flag stores both false.
            dataEdit.putBoolean("child_using_time", userInfo.getAgeRangeFlag() == 2);
            isUnderageAccount = userInfo.getAgeRangeFlag() == 1 || userInfo.getAgeRangeFlag() == 2;
            dataEdit.putBoolean("underage_account", isUnderageAccount);
            dataEdit.putString("sp_key_user_name", userInfo.getDisplayName());
            dataEdit.putString("sp_key_user_avatar", userInfo.getAvatarUri());
        }

        // Passes the freshly computed underage value instead of using the one-argument overload,
        // which would read the preference before apply writes it.
        updateConsentStatus(DeviceUtil3.isHealthMode(HwSearchApp.getInstance()), isUnderageAccount);
        dataEdit.apply();
    }

    public static void updateConsentStatus(boolean isHealthMode) {
        updateConsentStatus(isHealthMode, isUnderageAccount());
    }

    public static void updateConsentStatus(boolean isHealthMode, boolean isUnderLegalAgeAccount) {
        if (!Utilities.isSupportedDevice()) {
            HiSearchLog.logInfo(TAG, "isUnderLegalAgeModel: DSA is not support");
            return;
        }
        // Only ever moves consent to non-personalized; when neither condition holds, the current
        // consent is left as it is.
        if (isHealthMode || isUnderLegalAgeAccount) {
            HiSearchLog.logInfo(TAG, "updateConsentStatus: isHealthMode: " + isHealthMode + ", isUnderLegalAgeAccount: " + isUnderLegalAgeAccount);
            ConsentManager.applyConsentStatus(HwSearchApp.getInstance(),
                    ConsentStatus.NON_PERSONALIZED, isHealthMode);
        }
    }
}
