package unnamed;

import com.huawei.ohos.localability.AbilityFormProxy;
import com.huawei.ohos.localability.FormInfo;

import java.util.List;

/**
 * Form lookups for card views.
 */
public final class FormInfoQuery {
    /** Intent extra carrying the form id, truncated to int. */
    public static final String EXTRA_FORM_ID = "ohos.extra.param.key.form_id";

    private FormInfoQuery() {
    }

    public static List<FormInfo> getFormsInfoByModule(String bundleName, String moduleName) throws FormException {
        return AbilityFormProxy.getInstance().getFormsByModule(bundleName, moduleName);
    }
}
