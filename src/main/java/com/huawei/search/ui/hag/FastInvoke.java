/*
 * Empty Weex module with a public no-argument constructor, marked for outside visibility.
 */
package com.huawei.search.ui.hag;

import com.huawei.search.annotations.OuterVisible;
import com.taobao.weex.common.WXModule;

@OuterVisible
public class FastInvoke extends WXModule {

    @OuterVisible
    public FastInvoke() {
    }

}
