package unnamed;

import android.content.Intent;

import com.huawei.ohos.localability.Form;

/**
 * What a form host hears about its forms: the result of each display or update, removal, state
 * and provider changes.
 */
public interface FormCallback {
    void onFormError(int errorCode, Form form);

    void onFormUpdate(int errorCode, Form form);

    void onFormRemoved(long formId);

    void onFormStateChanged(String state);

    void onFormStateUpdate(String state);

    void onProviderStateChanged(Intent providerForm, ProviderState state);
}
