package com.huawei.hag.abilitykit.dispatch.callback;

/** Stand-in for the ability kit SDK's add-to-favourites callback type. */
public interface AddToFavoriteCallBack {
    void onFailed(int errorCode, String errorMsg, String result);
}
