package com.huawei.agconnect.applinking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.huawei.agconnect.common.api.Logger;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppInstance;
import unnamed.AppLinkingImpl;
import unnamed.Task;

/**
 * Class corresponding to AGConnectAppLinking.
 */
public abstract class AGConnectAppLinking {
    /**
     * Instances created by constructor, keyed by instance identifier.
     */
    public static final Map<String, AGConnectAppLinking> SERVICES_MAP = new HashMap<>();

    /**
     * Returns the AppLinking service of the default instance.
     */
    public static AGConnectAppLinking getInstance() {
        // The default instance must be initialized first. Otherwise this throws a
        // NullPointerException that tells the caller what to do.
        AppInstance agConnectInstance = AppInstance.getInstance();
        if (agConnectInstance == null) {
            throw new NullPointerException("The AGConnect SDK is not initialized. Please call the 'AGConnectInstance.initialize()' method first.");
        } else {
            return getInstance(agConnectInstance);
        }
    }

    /**
     * Returns the AppLinking service of the given instance.
     *
     * @param instance data
     * @return instance data
     */
    public static AGConnectAppLinking getInstance(AppInstance instance) {
        if (instance == null) {
            throw new NullPointerException("AGConnectInstance can not be null.");
        }
        // A service registered on the instance takes priority. The shared map is only a fallback
        // for instances that have none.
        AGConnectAppLinking appLinking = instance.getService(AppLinkingImpl.class);
        if (appLinking == null) {
            // SERVICES_MAP is a plain HashMap, so every lookup and insert here happens under the
            // class lock. At most one AppLinkingImpl is created per instance identifier.
            synchronized (AGConnectAppLinking.class) {
                appLinking = SERVICES_MAP.get(instance.getIdentifier());
                if (appLinking == null) {
                    Logger.i("AGConnectAppLinking", "init appLinking with constructor.");
                    appLinking = new AppLinkingImpl(instance.getContext(), instance);
                    SERVICES_MAP.put(instance.getIdentifier(), appLinking);
                }
            }
        }
        // Never null. Either the registered service or the one cached for this identifier is
        // returned.
        return appLinking;
    }

    /**
     * Method corresponding to getAppLinking.
     *
     * @param activity Activity
     * @return object of getAppLinking
     */
    public abstract Task<ResolvedLinkData> getAppLinking(Activity activity);

    /**
     * Method corresponding to getAppLinking.
     *
     * @param activity Activity
     * @param intent   intent
     * @return object of getAppLinking
     */
    @Deprecated
    public abstract Task<ResolvedLinkData> getAppLinking(Activity activity, Intent intent);

    /**
     * Method corresponding to getAppLinking.
     *
     * @param activity Activity
     * @param deeplink deeplink
     * @return object of getAppLinking
     */
    @Deprecated
    public abstract Task<ResolvedLinkData> getAppLinking(Activity activity, Uri deeplink);

    /**
     * Method corresponding to setCustomReferrer.
     *
     * @param referrerProvider referrerProvider
     */
    @Deprecated
    public abstract void setCustomReferrer(ReferrerProvider referrerProvider);
}
