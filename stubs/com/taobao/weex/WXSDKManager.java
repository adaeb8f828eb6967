// Stand-in for the Weex SDK manager: no app instance is held, so resetting has nothing to do.
package com.taobao.weex;

public final class WXSDKManager {
    private static final WXSDKManager INSTANCE = new WXSDKManager();

    public static WXSDKManager getInstance() {
        return INSTANCE;
    }

    public void resetAppInstance() {
    }
}
