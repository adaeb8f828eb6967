package com.huawei.hms.searchopenness.seadhub.module.appinstall;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.huawei.hms.searchopenness.seadhub.module.CommonDataManager;

import java.util.Collections;
import java.util.List;

/** Stand-in for the search-ads hub SDK's package-manager helper: asks the app context's PackageManager. */
public final class PackageManagerUtil {
    private static final PackageManagerUtil INSTANCE = new PackageManagerUtil();

    private PackageManagerUtil() {
    }

    public static PackageManagerUtil instance() {
        return INSTANCE;
    }

    /** The activity (or, when isService, the service) that handles the intent, or null. */
    public ResolveInfo getResolveInfo(Intent intent, int flags, boolean isService) {
        Context context = CommonDataManager.getInstance().getAppContext();
        if (context == null) {
            return null;
        }
        return isService ? context.getPackageManager().resolveService(intent, flags)
            : context.getPackageManager().resolveActivity(intent, flags);
    }

    public List<ResolveInfo> getResolveInfos(Intent intent, int flags) {
        Context context = CommonDataManager.getInstance().getAppContext();
        return context == null ? Collections.emptyList()
            : context.getPackageManager().queryIntentActivities(intent, flags);
    }
}
