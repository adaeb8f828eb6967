package unnamed;

import android.content.Intent;

import com.huawei.hag.abilitykit.entities.AbilityBasicInfo;
import com.huawei.ohos.localability.Form;

/**
 * Turns the form manager's answer to one form request into a FormAcquireResult: the form's view
 * when it was shown without error, else null.
 */
public class FormAcquireListener implements FormCallback {
    private final AbilityFormPresenter presenter;
    private final AbilityBasicInfo abilityInfo;
    private final FormAcquireCallback<FormAcquireResult> callback;

    public FormAcquireListener(AbilityFormPresenter presenter, AbilityBasicInfo abilityInfo,
            FormAcquireCallback<FormAcquireResult> callback) {
        this.presenter = presenter;
        this.abilityInfo = abilityInfo;
        this.callback = callback;
    }

    /** Called once the form was first displayed, with 0 on success. */
    @Override
    public void onFormError(int errorCode, Form form) {
        if (errorCode == 0 && form != null && form.getView() != null) {
            callback.onResult(new FormAcquireResult(abilityInfo, form.getView()), 1);
        } else {
            callback.onResult(null, 0);
        }
    }

    @Override
    public void onFormUpdate(int errorCode, Form form) {
    }

    @Override
    public void onFormRemoved(long formId) {
    }

    @Override
    public void onFormStateChanged(String state) {
    }

    @Override
    public void onFormStateUpdate(String state) {
    }

    @Override
    public void onProviderStateChanged(Intent providerForm, ProviderState state) {
    }
}
