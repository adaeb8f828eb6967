package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.hag.abilitykit.entities.AbilityBasicInfo;
import com.huawei.ohos.localability.AbilityFormProxy;

/**
 * Fetches the forms that ability cards show.
 */
public final class AbilityFormPresenter {
    private static final AbilityFormPresenter INSTANCE = new AbilityFormPresenter();

    public final FormStrategy formStrategy = new FormStrategy();

    public static AbilityFormPresenter getInstance() {
        return INSTANCE;
    }

    /**
     * Content forms are served by the device's content-card service, which this device lacks:
     * the answer is always "no form", and the card falls back to its snapshot.
     */
    public void acquireContentForm(Context context, AbilityBasicInfo abilityInfo,
            FormAcquireCallback<FormAcquireResult> callback) {
        callback.onResult(null, 0);
    }

    /** Releases a card's form through the form manager; false when it refuses. */
    public boolean releaseForm(long formId) {
        try {
            return AbilityFormProxy.getInstance().deleteForm(formId);
        } catch (FormException e) {
            Log.e("AbilityFormPresenter", "releaseForm failed: " + e.getErrorCode());
            return false;
        }
    }

    /** Requests forms from the form manager; a refused request is answered on the callback. */
    public static final class FormStrategy {
        public void acquireForm(Context context, Intent formIntent, FormCallback callback) {
            try {
                AbilityFormProxy.getInstance().acquireForm(context, formIntent, callback);
            } catch (FormException e) {
                Log.e("AbilityFormPresenter", "acquireForm failed: " + e.getErrorCode());
                callback.onFormError(e.getErrorCode().getCode(), null);
            }
        }
    }
}
