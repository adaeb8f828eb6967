package unnamed;

import android.content.Context;
import android.content.Intent;

import com.huawei.search.view.main.DropSearchViewImpl;

/** The drop-down search view's background account sign-in; the answer is only logged. */
public class HmsSignInRequest implements AccountLoginManager.LoginCallback {
    private static final String TAG = "HmsSignInRequest";

    public HmsSignInRequest(Context context, DropSearchViewImpl view) {
    }

    @Override
    public void onHmsCallbackData(int resultCode, HuaweiAccount account, Intent data) {
        Logger.info(TAG, "sign in result: " + resultCode);
    }
}
