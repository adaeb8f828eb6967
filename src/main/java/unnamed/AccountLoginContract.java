/*
 * Adapts an account sign-in flow to the AndroidX activity-result API. createIntent stores the
 * request and launches the Intent carried as its payload. parseResult turns the returned Intent
 * into a ChainNode. Because the stored request is shared between the two calls, parseResult
 * depends on createIntent having run first on the same instance.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import androidx.activity.result.contract.ActivityResultContract;

public class AccountLoginContract extends ActivityResultContract<AccountLoginRequest, ChainNode> {
    /**
     * Set by createIntent and read by parseResult; it stays null when createIntent was given null.
     */
    public AccountLoginRequest request;

    @Override
    public Intent createIntent(Context context, AccountLoginRequest input) {
        request = input;
        if (request == null) {
            HiSearchLog.logErrorMessage("AccountLoginContract", "createIntent error, input is null");
            return new Intent();
        }
        if (!(request.getPayload() instanceof Intent)) {
            HiSearchLog.logErrorMessage("AccountLoginContract", "createIntent error, input intent is null");
            return new Intent();
        }
        return (Intent) request.getPayload();
    }

    @Override
    public ChainNode parseResult(int resultCode, Intent intent) {
        // Without a stored request there is no node type, payload or extra to copy, so the node
        // carries only the result code, with type 0.
        if (request == null) {
            return new ChainNode(0, resultCode, null, null, null);
        }

        Task<AuthHuaweiId> task = HuaweiIdAuthManager.parseAuthResultFromIntent(intent);
        if (!task.isSuccessful()) {
            HiSearchLog.logErrorMessage("AccountLoginContract",
                    "parseResult, sign in failed : " + ((ApiException) task.getException()).getStatusCode());
            // Both failure branches return the request's type, payload and extra with a null data
            // slot, so only a successful sign-in fills that slot with the converted account.
            return new ChainNode(request.getNodeType(), resultCode,
                    request.getPayload(), null, request.getExtra());
        }

        AuthHuaweiId auth = task.getResult();
        if (auth == null) {
            HiSearchLog.logErrorMessage("AccountLoginContract",
                    "parseResult, sign in failed, auth is null");
            return new ChainNode(request.getNodeType(), resultCode,
                    request.getPayload(), null, request.getExtra());
        }
        HuaweiAccount data = HmsAccountLogic.toUserInfo(auth);
        return new ChainNode(request.getNodeType(), resultCode,
                request.getPayload(), data, request.getExtra());
    }
}
