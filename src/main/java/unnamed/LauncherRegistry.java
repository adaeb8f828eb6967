/*
 * Holds activity-result launchers for the health, account-login and protocol screens, plus a
 * permission helper. register must run with the activity before any launch call; androidx requires
 * registration before the activity is started. release drops them all. Each launch method logs and
 * returns when its launcher is missing.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.core.app.ActivityOptionsCompat;

import com.huawei.search.application.HwSearchApp;

import java.util.Optional;
import androidx.activity.result.ActivityResultLauncher;

public class LauncherRegistry {
    public ActivityResultLauncher<AccountLoginRequest> healthLauncher;
    public ActivityResultLauncher<AccountLoginRequest> accountLauncher;
    public ActivityResultLauncher<AccountLoginRequest> protocolLauncher;
    public ActivityResultHelper localLauncher;

    /**
     * Each launcher gets its own ResultHandler, and the permission helper registers itself on the
     * same activity.
     */
    public void register(ComponentActivity activity) {
        this.healthLauncher = activity.registerForActivityResult(new ParentControlIntentContract(), new ResultHandler());
        this.accountLauncher = activity.registerForActivityResult(new AccountLoginContract(), new ResultHandler());
        this.protocolLauncher = activity.registerForActivityResult(new ProtocolResultContract(), new ResultHandler());
        this.localLauncher = new ActivityResultHelper();
        this.localLauncher.register(activity);
    }

    public void release() {
        this.healthLauncher = null;
        this.accountLauncher = null;
        this.protocolLauncher = null;
        this.localLauncher = null;
    }

    /**
     * ActivityNotFoundException is caught, so a missing target screen is only logged.
     */
    public final void launchHealth(AccountLoginRequest loginRequest) {
        if (this.healthLauncher == null) {
            HiSearchLog.logErrorMessage("ResultRegistry", "launchHeath error, please register in activity first");
            return;
        }
        try {
            this.healthLauncher.launch(loginRequest);
        } catch (ActivityNotFoundException e) {
            HiSearchLog.logErrorMessage("ResultRegistry", "launchHeath error, activity not found");
        }
    }

    /**
     * Without a sign-in intent, the callback gets an immediate ChainNode(0, 0, null, null,
     * callback). When the launcher is not registered, the callback is not called.
     */
    public void launchAccount(ResultCallback3<ChainNode> callback) {
        Optional<Intent> optionalIntent = HmsAccountLogic.getInstance().getSignInIntent();
        if (!optionalIntent.isPresent()) {
            HiSearchLog.logErrorMessage("ResultRegistry", "launchAccount error, account login intent is null");
            if (callback != null) {
                callback.onResult(new ChainNode(0, 0, null, null, callback));
                return;
            }
            return;
        }
        if (this.accountLauncher == null) {
            HiSearchLog.logErrorMessage("ResultRegistry", "launchAccount error, please register in activity first");
        } else {
            this.accountLauncher.launch(new AccountLoginRequest(0, optionalIntent.get(), callback));
        }
    }

    public void launchPermission(String permission, ResultCallback3<Boolean> callback) {
        if (this.localLauncher == null) {
            HiSearchLog.logErrorMessage("ResultRegistry", "launchPermission error, please register in activity first");
        } else {
            // The callback::onResult reference is evaluated here, so callback must be non-null.
            this.localLauncher.launch(permission, callback::onResult);
        }
    }

    public void launchHealthWithCallback(ResultCallback3<ChainNode> callback) {
        // The request carries no intent, only the callback.
        launchHealth(new AccountLoginRequest(0, null, callback));
    }

    public void launchProtocol(ResultCallback3<ChainNode> callback) {
        if (this.protocolLauncher == null) {
            HiSearchLog.logErrorMessage("ResultRegistry", "launchProtocol error, please register in activity first");
            return;
        }
        // Launched with custom enter and exit animations taken from the application context.
        this.protocolLauncher.launch(new AccountLoginRequest(0, null, callback), ActivityOptionsCompat
                .makeCustomAnimation(HwSearchApp.getInstance(), 2130771985, 2130771980));
    }
}
