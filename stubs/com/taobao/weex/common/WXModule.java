// Stand-in for the Weex SDK's WXModule: a native module with the page instance it serves.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    protected WXSDKInstance mWXSDKInstance;
}
