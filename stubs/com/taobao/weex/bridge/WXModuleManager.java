// Stand-in for the Weex SDK's module manager: no module instances are kept per page here.
package com.taobao.weex.bridge;

public final class WXModuleManager {
    private WXModuleManager() {
    }

    public static void destroyInstanceModules(String instanceId) {
    }
}
