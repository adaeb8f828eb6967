/*
 * Keeps two activity-result launchers, one for account login and one for a protocol screen, each
 * registered on a ComponentActivity with its own contract and a new ResultHandler.
 * registerLaunchers has to run before either launch method; otherwise the launch only logs an
 * error and the callback is not called. Both launches send an AccountLoginRequest with first
 * argument 0 for login or 1 for protocol, carrying the caller's callback. The login request also
 * carries the sign-in Intent from HmsAccountLogic.
 */
package unnamed;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import java.util.Optional;
import androidx.activity.result.ActivityResultLauncher;

public class ResultRegistry {
    public ActivityResultLauncher<AccountLoginRequest> accountLauncher;

    public ActivityResultLauncher<AccountLoginRequest> protocolLauncher;

    public void unregisterLaunchers() {
        // After clearing, both launch methods only log an error until registerLaunchers runs
        // again.
        accountLauncher = null;
        protocolLauncher = null;
    }

    public void registerLaunchers(ComponentActivity componentActivity) {
        // AndroidX requires registerForActivityResult to be called before the activity is started,
        // so this must run during early setup such as onCreate.
        accountLauncher = componentActivity.registerForActivityResult(
                new AccountLoginContract(), new ResultHandler());

        protocolLauncher = componentActivity.registerForActivityResult(
                new ProtocolResultContract(), new ResultHandler());
    }

    public void launchAccountLogin(ResultCallback3<ChainNode> callback) {
        Optional<Intent> intentOptional = HmsAccountLogic.getInstance().getSignInIntent();
        // Without a sign-in intent the callback is still answered, with a ChainNode built from 0,
        // 0 and two nulls; a null callback is skipped.
        if (!intentOptional.isPresent()) {
            HiSearchLog.logErrorMessage("ResultRegistry", "launchAccount error, account login intent is null");
            if (callback != null) {
                callback.onResult(new ChainNode(0, 0, null, null, callback));
            }
        } else if (accountLauncher == null) {
            // This branch, unlike the one above, does not call the callback.
            HiSearchLog.logErrorMessage("ResultRegistry", "launchAccount error, please register in activity first");
        } else {
            AccountLoginRequest accountLoginRequest =
                    new AccountLoginRequest(0, intentOptional.get(), callback);
            accountLauncher.launch(accountLoginRequest);
        }
    }

    public void launchProtocol(ResultCallback3<ChainNode> callback) {
        if (protocolLauncher == null) {
            HiSearchLog.logErrorMessage("ResultRegistry", "launchProtocol error, please register in activity first");
        } else {
            AccountLoginRequest accountLoginRequest =
                    new AccountLoginRequest(1, null, callback);
            protocolLauncher.launch(accountLoginRequest);
        }
    }
}
