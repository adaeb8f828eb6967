package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Account sign-in for features that need the user's account. Sign-in runs through
 * HmsAccountLogic; each callback gets one answer: code 0 with the account, or 1 with null when
 * no account is signed in.
 */
public class AccountLoginManager {
    private static final AccountLoginManager INSTANCE = new AccountLoginManager();
    private static final int REQUEST_SIGN_IN = 1003;

    public interface LoginCallback {
        void onHmsCallbackData(int resultCode, HuaweiAccount account, Intent data);
    }

    public static AccountLoginManager getInstance() {
        return INSTANCE;
    }

    public void silentSignIn(LoginCallback callback) {
        HmsAccountLogic logic = HmsAccountLogic.getInstance();
        boolean[] answered = new boolean[1];
        ConfigListener listener = new ConfigListener() {
            @Override
            public void onHmsCallback(boolean isChildUsingTime, HuaweiAccount account) {
                logic.removeListener(this);
                answered[0] = true;
                if (callback != null) {
                    callback.onHmsCallbackData(account != null ? 0 : 1, account, null);
                }
            }
        };
        logic.addListener(listener);
        logic.signInSilently();
        // No sign-in was started (no account service): answer signed out at once.
        if (!logic.signingIn && !answered[0]) {
            listener.onHmsCallback(false, null);
        }
    }

    public void signIn(LoginCallback callback) {
        silentSignIn(callback);
    }

    /** Opens the account's sign-in page; without an activity or page, signs in silently. */
    public void login(Activity activity) {
        Intent intent = activity == null ? null : HmsAccountLogic.getInstance().getSignInIntent().orElse(null);
        if (intent == null) {
            silentSignIn(null);
            return;
        }
        activity.startActivityForResult(intent, REQUEST_SIGN_IN);
    }
}
