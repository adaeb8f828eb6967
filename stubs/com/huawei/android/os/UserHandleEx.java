package com.huawei.android.os;

import android.os.UserHandle;

/** Stand-in for the ROM's UserHandleEx: the handle's own user id. */
public class UserHandleEx {
    public static int getIdentifier(UserHandle userHandle) {
        return userHandle.getIdentifier();
    }
}
