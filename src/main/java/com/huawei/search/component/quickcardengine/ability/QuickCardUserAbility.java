/*
 * Exposes the signed-in account's access token and UPID to cards as result JSON built by
 * QuickCardManager.buildResultJson. A present value is returned with code 100; an empty or null
 * value gives code 103 and no value.
 */
package com.huawei.search.component.quickcardengine.ability;

import android.text.TextUtils;

import com.huawei.quickcard.extension.ability.NativeAbility;
import com.huawei.quickcard.extension.global.api.IGlobalFunction;
import com.huawei.search.component.quickcardengine.interfaces.IUserAbility;

import unnamed.QuickCardManager;
import unnamed.HuaweiAccount;

public class QuickCardUserAbility extends NativeAbility implements IUserAbility {
    public static final String QUICK_CARD_USER_ABILITY = "quickCardUserAbility";

    public QuickCardUserAbility(IGlobalFunction iGlobalFunction) {
        super(iGlobalFunction);
    }

    /**
     * 获取AccessToken
     *
     * @return accessToken
     */
    @Override
    public String getAccessToken() {
        String accessToken = HuaweiAccount.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return QuickCardManager.buildResultJson(103, null);
        }
        return QuickCardManager.buildResultJson(100, accessToken);
    }

    @Override
    public String getUPID() {
        // Same pattern as getAccessToken: an empty or null UPID yields code 103 with null instead
        // of the value.
        String upId = HuaweiAccount.getUpid();
        if (TextUtils.isEmpty(upId)) {
            return QuickCardManager.buildResultJson(103, null);
        }
        return QuickCardManager.buildResultJson(100, upId);
    }
}
