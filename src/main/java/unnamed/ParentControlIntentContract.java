/*
 * Activity-result contract that launches the parent-control password confirmation screen and
 * converts its result into a ChainNode. createIntent must run first on the same instance, because
 * it stores the request that parseResult copies node type, payload and extra from.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * 父控输入密码页面返回数据处理回调类
 *
 */
public class ParentControlIntentContract extends ActivityResultContract<AccountLoginRequest, ChainNode> {
    public AccountLoginRequest request;

    @Override
    public Intent createIntent(Context context, AccountLoginRequest loginRequest) {
        this.request = loginRequest;
        String pkgName = DeviceUtil3.isOverseas() ? "com.hihonor.parentcontrol" : "com.huawei.parentcontrol";
        String activityClass = VendorPackageNames.confirmPasswordActivityClass;
        return new Intent().setClassName(pkgName, activityClass);
    }

    @Override
    @SuppressWarnings("deprecation")
    public ChainNode parseResult(int resultCode, Intent result) {
        // Without a stored request, the node gets type 0 and only the result code.
        if (request == null) {
            return new ChainNode(0, resultCode, null, null, null);
        }
        // A confirmed password (RESULT_OK) switches child mode on.
        if (resultCode == Activity.RESULT_OK) {
            ChildModeUtil.setChildModeEnabled(true);

        }
        return new ChainNode(request.getNodeType(), resultCode, request.getPayload(), null,
                request.getExtra());
    }
}
