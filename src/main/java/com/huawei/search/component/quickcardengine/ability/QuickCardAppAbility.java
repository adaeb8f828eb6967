/*
 * Answers quick card queries about other installed apps. getAppInfo reports one package's version
 * code, and hasAppsInstalled reports the install status of each package listed in a card array.
 * Both return the JSON string built by QuickCardManager.buildResultJson, with code 100 on success
 * and a different code on each early exit, so the card gets a result string instead of nothing.
 */
package com.huawei.search.component.quickcardengine.ability;

import android.text.TextUtils;

import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.quickcard.base.interfaces.IQuickCardData;
import com.huawei.quickcard.base.wrapper.WrapDataUtils;
import com.huawei.quickcard.extension.ability.NativeAbility;
import com.huawei.quickcard.extension.global.api.IGlobalFunction;
import com.huawei.search.component.quickcardengine.bean.InstallInfo;
import com.huawei.search.component.quickcardengine.interfaces.IAppAbility;

import java.util.ArrayList;
import java.util.List;

import unnamed.HiSearchLog;
import unnamed.PackageUtil;
import unnamed.QuickCardManager;

/**
 * Native ability providing application information to quick cards
 */
public class QuickCardAppAbility extends NativeAbility implements IAppAbility {
    public static final String TAG = "QuickCardAppAbility";

    public static final String QUICK_CARD_APP_ABILITY = "quickCardAppAbility";

    /**
     * Construction method
     *
     * @param function IGlobalFunction
     */
    public QuickCardAppAbility(IGlobalFunction function) {
        super(function);
    }

    @Override
    public String getAppInfo(String appPackage) {
        if (TextUtils.isEmpty(appPackage)) {
            HiSearchLog.logInfo(TAG, "getAppInfo input parameter is null");
            return QuickCardManager.buildResultJson(101, null);
        }

        // An empty package returns 101 and an uninstalled one returns 107, both before any version
        // lookup, so the version is only queried for installed packages.
        if (!PackageUtil.isAppInstalled(appPackage)) {
            HiSearchLog.logInfo(TAG, "getAppInfo app not installed");
            return QuickCardManager.buildResultJson(107, null);
        }

        long versionCode = PackageUtil.getAppVersionCode(appPackage);
        // A version code of -1 is treated as a lookup failure and returns 103; any other value,
        // including 0, is sent as the payload with code 100.
        if (versionCode == -1) {
            return QuickCardManager.buildResultJson(103, null);
        }
        return QuickCardManager.buildResultJson(100, versionCode);
    }

    @Override
    public String hasAppsInstalled(Object list) {
        // The initial capacity of 16 only presizes the list, which still grows for longer arrays.
        List<InstallInfo> installInfoList = new ArrayList<>(16);

        // Wrap the quick card argument as card data
        Object objectWrapper = WrapDataUtils.wrap(list);
        // An argument that does not wrap to a CardDataObject returns 101, and a wrapped value that
        // is not an array returns 102.
        if (!(objectWrapper instanceof CardDataObject)) {
            HiSearchLog.logInfo(TAG, "hasAppsInstalled objectWrapper is null");
            return QuickCardManager.buildResultJson(101, null);
        }
        IQuickCardData installArray = (CardDataObject) objectWrapper;

        if (!installArray.isArray()) {
            return QuickCardManager.buildResultJson(102, null);
        }

        for (int i = 0; i < installArray.size(); i++) {
            // The loop stops at the first null element or the first element without an appPackage
            // string, so later entries are left out: for [{appPackage:a}, {}, {appPackage:b}] only
            // a is reported.
            CardDataObject packageInfo = (CardDataObject)installArray.get(i);
            if (packageInfo == null) {
                break;
            }
            String appPackage = packageInfo.getString("appPackage");
            if (TextUtils.isEmpty(appPackage)) {
                break;
            }
            InstallInfo installInfo = new InstallInfo();
            installInfo.setAppPackage(appPackage);
            // Each entry records the package and its current install state, so uninstalled
            // packages are still listed, with hasInstall false.
            installInfo.setHasInstall(PackageUtil.isAppInstalled(appPackage));
            installInfoList.add(installInfo);
        }
        return QuickCardManager.buildResultJson(100, installInfoList);
    }
}
