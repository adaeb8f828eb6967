/*
 * Extends the HmsClient base class with a config that HbmClientBuilder sets right after
 * construction, and supplies a fixed minimum version value.
 */
package com.huawei.hms.hbm;

import android.content.Context;

import com.huawei.hms.common.internal.BaseHmsClient;
import com.huawei.hms.common.internal.ClientSettings;
import com.huawei.hms.common.internal.HmsClient;

public class HbmHmsClient extends HmsClient {
    /**
     * Null until setConfig runs, and it stays null for clients built by the no-argument builder.
     */
    public HbmConfig config;

    public HbmHmsClient(Context context, ClientSettings clientSettings, BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener, BaseHmsClient.ConnectionCallbacks connectionCallbacks) {
        super(context, clientSettings, onConnectionFailedListener, connectionCallbacks);
    }

    @Override
    public int getMinApkVersion() {
        // Constant; nothing here derives or varies it.
        return 50000300;
    }

    public HbmConfig getConfig() {
        return config;
    }

    public void setConfig(HbmConfig config) {
        this.config = config;
    }
}
