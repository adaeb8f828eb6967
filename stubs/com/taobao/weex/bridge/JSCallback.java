// Stand-in for the Weex SDK's JSCallback: the page's callback for a module call.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
