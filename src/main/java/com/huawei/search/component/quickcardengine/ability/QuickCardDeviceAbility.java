/*
 * Gives quick cards device and app identifiers: the advertising OAID, this app's version code and
 * name, a device udid and a UUID. Each getter reads its value from a utility class and wraps it
 * with QuickCardManager.buildResultJson. It returns code 103 with no payload when the value is
 * empty and code 100 with the value otherwise.
 */
package com.huawei.search.component.quickcardengine.ability;

import android.text.TextUtils;

import com.huawei.quickcard.extension.ability.NativeAbility;
import com.huawei.quickcard.extension.global.api.IGlobalFunction;
import com.huawei.search.component.quickcardengine.interfaces.IDeviceAbility;

import java.util.HashMap;
import java.util.Map;

import unnamed.DeviceUtil3;
import unnamed.PackageUtil;
import unnamed.QuickCardManager;
import unnamed.Utilities;

/**
 * Get device information at native
 */
public class QuickCardDeviceAbility extends NativeAbility implements IDeviceAbility {
    public static final String TAG = "QuickCardDeviceAbility";

    public static final String QUICK_CARD_DEVICE_ABILITY = "quickCardDeviceAbility";

    /**
     *  Construction method
     *
     * @param function IGlobalFunction
     */
    public QuickCardDeviceAbility(IGlobalFunction function) {
        super(function);
    }

    @Override
    public String getAdOaid() {
        String oaid = DeviceUtil3.getOaid();

        // The OAID gets empty, which is considered an access failure
        if (TextUtils.isEmpty(oaid)) {
            return QuickCardManager.buildResultJson(103, null);
        }
        return QuickCardManager.buildResultJson(100, oaid);
    }

    @Override
    public String getAppVersion() {
        // The numeric version code is turned into a string first so that both values fit one
        // String map, which the card receives under the keys versionCode and version.
        String versionCode = String.valueOf(PackageUtil.getVersionCode());
        String versionName = PackageUtil.getVersionName();
        // Code 103 is returned only when both strings are empty; if either one is present, the map
        // is sent with the other value as it is.
        if (TextUtils.isEmpty(versionCode) && TextUtils.isEmpty(versionName)) {
            return QuickCardManager.buildResultJson(103, null);
        }
        Map<String, String> versionMap = new HashMap<>(2);
        versionMap.put("versionCode", versionCode);
        versionMap.put("version", versionName);
        return QuickCardManager.buildResultJson(100, versionMap);
    }

    @Override
    public String getDeviceId() {
        String udid = Utilities.getUdidFromBuildEx();

        // If the udid obtained is empty, it is considered access failure
        if (TextUtils.isEmpty(udid)) {
            return QuickCardManager.buildResultJson(103, null);
        }
        return QuickCardManager.buildResultJson(100, udid);
    }

    @Override
    public String getDeviceUUID() {
        String uuid = Utilities.getUuid();

        // If the obtained UUID is empty, it is considered access failure
        if (TextUtils.isEmpty(uuid)) {
            return QuickCardManager.buildResultJson(103, null);
        }
        return QuickCardManager.buildResultJson(100, uuid);
    }
}
