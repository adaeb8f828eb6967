package com.huawei.agconnect.applinking;

import android.content.Context;

import unnamed.Task;

/**
 * Interface about Referrer Provider for App Linking service
 *
 */
public interface ReferrerProvider {

    /**
     * Get custom refferer
     *
     * @param context Context
     * @return Task<String> Referrer
     */
    Task<String> getCustomReferrer(Context context);
}
