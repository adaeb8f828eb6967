/*
 * Sends the outcome of a typeface load to a font request callback by posting the call onto the
 * stored handler, so it runs on that handler's thread rather than the caller's. dispatchResult
 * picks success or failure, and the two post methods wrap the matching callback call in a
 * Runnable.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Handler;

public class CallbackDispatcher {
    public final FontRequestContract.FontRequestCallback callback;
    public final Handler handler;

    public CallbackDispatcher(FontRequestContract.FontRequestCallback fontRequestCallback, Handler handler) {
        this.callback = fontRequestCallback;
        this.handler = handler;
    }

    public final void postFailure(final int reason) {
        final FontRequestContract.FontRequestCallback fontRequestCallback = this.callback;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                fontRequestCallback.onFailure(reason);
            }
        });
    }

    public final void postTypeface(final Typeface typeface) {
        final FontRequestContract.FontRequestCallback fontRequestCallback = this.callback;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                fontRequestCallback.onSuccess(typeface);
            }
        });
    }

    /**
     * A result that is not a success forwards its resultCode as the failure reason; the typeface
     * field is read only on success.
     */
    public void dispatchResult(TypefaceLoader.TypefaceResult typefaceResult) {
        if (typefaceResult.isSuccess()) {
            postTypeface(typefaceResult.typeface);
        } else {
            postFailure(typefaceResult.resultCode);
        }
    }
}
