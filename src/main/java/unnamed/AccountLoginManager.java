package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Account sign-in for features that need the user's account. Sign-in runs through
 * HmsAccountLogic; each callback gets one answer: code 0 with the account, or -1 with null when
 * no account is signed in (callers read -1 as "nothing changed" and anything else but 0 with an
 * account as a change of the login state).
 */
public class AccountLoginManager {
    private static final String TAG = "AccountLoginManager";
    private static final AccountLoginManager INSTANCE = new AccountLoginManager();
    /** The request code whose result the signing-in activity reads (PlayDeviceDialogActivity). */
    private static final int REQUEST_SIGN_IN = 1002;
    private static final int NOT_SIGNED_IN = -1;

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
                    callback.onHmsCallbackData(account != null ? 0 : NOT_SIGNED_IN, account, null);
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

    /**
     * Opens the account's sign-in page for the activity's result (request 1002). Without a page,
     * the activity gets that request's result at once, canceled, as a page closed without
     * signing in would give it; without an activity, signs in silently.
     */
    public void login(Activity activity) {
        Intent intent = activity == null ? null : HmsAccountLogic.getInstance().getSignInIntent().orElse(null);
        if (activity == null) {
            silentSignIn(null);
            return;
        }
        if (intent == null) {
            new Handler(Looper.getMainLooper()).post(() -> deliverCanceled(activity));
            return;
        }
        activity.startActivityForResult(intent, REQUEST_SIGN_IN);
    }

    private static void deliverCanceled(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        try {
            Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class,
                Intent.class);
            onResult.setAccessible(true);
            onResult.invoke(activity, REQUEST_SIGN_IN, Activity.RESULT_CANCELED, null);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            HiSearchLog.logErrorMessage(TAG, "sign-in result not delivered: " + e.getMessage());
        }
    }
}
