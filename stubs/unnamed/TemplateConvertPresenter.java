package unnamed;

import com.huawei.hag.abilitykit.dispatch.callback.TemplateFormInfoCallBack;

/**
 * Stand-in for the ability kit SDK's local template conversion: holds the conversion strategy and
 * hands results to the caller (code 0 carries the data, any other code is a failure).
 */
public final class TemplateConvertPresenter {
    private static final TemplateConvertPresenter INSTANCE = new TemplateConvertPresenter();

    public final TemplateConvertStrategy strategy = new TemplateConvertStrategy();

    public static TemplateConvertPresenter getInstance() {
        return INSTANCE;
    }

    public void notifyResult(TemplateFormInfoCallBack callback, int code, String msg, String data) {
        if (code == 0) {
            callback.onSuccess(data);
        } else {
            callback.onFailed(code, msg);
        }
    }
}
