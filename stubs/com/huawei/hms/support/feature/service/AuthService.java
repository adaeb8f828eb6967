package com.huawei.hms.support.feature.service;

import android.content.Intent;

/** Stand-in for the HMS account API's sign-in service: there is no sign-in screen here (null intent). */
public class AuthService {
    public Intent getSignInIntent() {
        return null;
    }
}
