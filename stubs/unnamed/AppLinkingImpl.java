package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.agconnect.applinking.AGConnectAppLinking;
import com.huawei.agconnect.applinking.ReferrerProvider;
import com.huawei.agconnect.applinking.ResolvedLinkData;

/**
 * Stand-in for the app-connect SDK's app-linking service: there is no app-connect backend, so no link is
 * resolved (every lookup succeeds with null) and nothing is sent.
 */
public class AppLinkingImpl extends AGConnectAppLinking {
    public AppLinkingImpl(Context context, AppInstance instance) {
    }

    private static Task<ResolvedLinkData> noLink() {
        ResultSource<ResolvedLinkData> source = new ResultSource<>();
        source.setResult(null);
        return source.getTask();
    }

    @Override
    public Task<ResolvedLinkData> getAppLinking(Activity activity) {
        return noLink();
    }

    @Override
    public Task<ResolvedLinkData> getAppLinking(Activity activity, Intent intent) {
        return noLink();
    }

    @Override
    public Task<ResolvedLinkData> getAppLinking(Activity activity, Uri deeplink) {
        return noLink();
    }

    @Override
    public void setCustomReferrer(ReferrerProvider referrerProvider) {
    }
}
