// Stand-in for the Weex SDK engine (a JS page renderer, not available here): modules are recorded, no page runs them.
package com.taobao.weex;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> MODULES = new ConcurrentHashMap<>();

    private WXSDKEngine() {
    }

    public static boolean registerModule(String name, Class<? extends WXModule> moduleClass) throws WXException {
        if (name == null || moduleClass == null) {
            throw new WXException("module name and class are required");
        }
        MODULES.put(name, moduleClass);
        return true;
    }

    public abstract static class DestroyableModule extends WXModule {
        public abstract void destroy();
    }
}
