package unnamed;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;
import android.support.customtabs.ICustomTabsCallback;

/**
 * Identifies a Custom Tabs session by a PendingIntent, a callback, or both, and bases equality on
 * that identity. When a PendingIntent is present, it alone decides equals and hashCode; otherwise
 * the callback's binder decides.
 */
public class SessionToken {
    public final ICustomTabsCallback mCallback;
    public final PendingIntent mPendingSessionToken;

    public SessionToken(ICustomTabsCallback callback, PendingIntent pendingSessionToken) {
        // At least one of the two must be non-null; passing both as null throws at construction.
        if (callback == null && pendingSessionToken == null) {
            throw new IllegalStateException("CustomTabsSessionToken must have either a session id or a callback (or both).");
        }
        this.mCallback = callback;
        this.mPendingSessionToken = pendingSessionToken;
        if (this.mCallback != null) {
            new SessionCallback() {
            };
        }
    }

    public IBinder getCallbackBinder() {
        IInterface callback = this.mCallback;
        return callback == null ? null : callback.asBinder();
    }

    /**
     * Unlike getCallbackBinder, which returns null, this method throws when there is no callback.
     * equals and hashCode call it only when no PendingIntent is set, and the constructor then
     * ensures that a callback exists.
     */
    public final IBinder requireBinder() {
        IInterface callback = this.mCallback;
        if (callback != null) {
            return callback.asBinder();
        }
        throw new IllegalStateException("CustomTabSessionToken must have valid binder or pending session");
    }

    public PendingIntent getPendingIntent() {
        return this.mPendingSessionToken;
    }

    @Override
    public boolean equals(Object t) {
        if (!(t instanceof SessionToken)) {
            return false;
        }
        SessionToken token = (SessionToken) t;
        PendingIntent intent = token.getPendingIntent();
        // A token with a PendingIntent never equals a token without one.
        if ((this.mPendingSessionToken == null) != (intent == null)) {
            return false;
        }
        if (this.mPendingSessionToken != null) {
            return this.mPendingSessionToken.equals(intent);
        }
        // Tokens without PendingIntents are equal when their callbacks expose equal binders.
        return requireBinder().equals(token.requireBinder());
    }

    @Override
    public int hashCode() {
        return this.mPendingSessionToken != null ? this.mPendingSessionToken.hashCode() : requireBinder().hashCode();
    }
}
