/*
 * Lets a quick card start dialing a given number by passing it to PhoneDialer, with the
 * application instance as the context.
 */
package com.huawei.search.component.quickcardengine.ability;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.quickcard.extension.ability.NativeAbility;
import com.huawei.quickcard.extension.global.api.IGlobalFunction;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.component.quickcardengine.interfaces.IContactAbility;

import unnamed.HiSearchLog;
import unnamed.PhoneDialer;

/**
 * Phone contact NATIVE class
 */
public class QuickCardContactAbility extends NativeAbility implements IContactAbility {
    public static final String TAG = "QuickCardContactAbility";

    public static final String QUICK_CARD_CONTACT_ABILITY = "quickCardContactAbility";

    /**
     *  Construction method
     *
     * @param function IGlobalFunction
     */
    public QuickCardContactAbility(IGlobalFunction function) {
        super(function);
    }

    @Override
    public void dial(String tel) {
        // A null or empty number is logged as an error and dropped; because dial is void, the card
        // gets no result either way.
        if (TextUtils.isEmpty(tel)) {
            HiSearchLog.logErrorMessage(TAG, "dial tel is null");
            return;
        }

        // The application instance from HwSearchApp serves as the context, so this method does not
        // look up a current activity.
        Context mContext = HwSearchApp.getInstance();
        PhoneDialer.dial(mContext, tel);
    }
}
