/*
 * Registers network-ready listeners and tells each new one at once if network access is allowed.
 * Access is allowed unless the app's manifest meta-data sets com.huawei.agconnect.AccessNetwork to
 * "false" in any letter case; in that case AccessNetworkConfig decides.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkReadyChecker extends NetworkStateProvider {

    /**
     * Every listener passed in is kept, whether or not it was notified at once; adding the same
     * one twice stores it twice.
     */
    public final List<NetworkReadyListener> listeners = new CopyOnWriteArrayList<>();
    public Context context = com.huawei.agconnect.credential.obs.x.a().b();

    @Override
    public void checkNetworkReady(NetworkReadyListener listener) {
        if (listener != null) {
            listeners.add(listener);
            notifyIfReady(listener);
        }
    }

    public final void notifyIfReady(NetworkReadyListener listener) {
        if (isNetworkAccessible()) {
            listener.onNetWorkReady();
        }
    }

    public boolean isNetworkAccessible() {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo =
                PackageInfoHelper.getApplicationInfo(packageManager, context.getPackageName(), PackageManager.GET_META_DATA);
        // An app with no meta-data at all is treated as allowed.
        if (applicationInfo.metaData == null) {
            return true;
        }
        Object accessNetworkValue = applicationInfo.metaData.get("com.huawei.agconnect.AccessNetwork");
        // String.valueOf turns a missing key into "null", so only an explicit "false" or "FALSE"
        // reaches the config check.
        if (!"false".equalsIgnoreCase(String.valueOf(accessNetworkValue))) {
            return true;
        }
        return AccessNetworkConfig.getInstance().isAccessAllowed();
    }
}
