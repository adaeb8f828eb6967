/*
 * Weex module whose JS-callable methods run off the UI thread; one forwards a process code and
 * data to the owning instance, the other resets the app instance and destroys that instance's
 * modules.
 */
package com.huawei.fastapp.callback;

import com.huawei.fastapp.core.CallbackReceiver;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.WXModuleManager;
import com.taobao.weex.common.WXModule;

public class CallbackModule extends WXModule {
    @JSMethod(uiThread = false)
    public void callbackNative(String processCode, Object processData) {
        // When the owning instance is not a CallbackReceiver, the call is dropped without any log.
        if (mWXSDKInstance instanceof CallbackReceiver) {
            ((CallbackReceiver) mWXSDKInstance).onCallback(processCode, processData);
            return;
        }
    }

    @JSMethod(uiThread = false)
    public void appDestroyFinish() {
        WXSDKManager.getInstance().resetAppInstance();
        WXModuleManager.destroyInstanceModules(mWXSDKInstance.getInstanceId());
    }
}
