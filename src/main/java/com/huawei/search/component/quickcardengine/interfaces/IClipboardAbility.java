package com.huawei.search.component.quickcardengine.interfaces;

import com.huawei.quickcard.base.annotation.QuickMethod;

/**
 * 提供给卡片使用的剪贴板能力
 */
public interface IClipboardAbility {

    /**
     * 往剪切板上设置内容
     *
     * @param params 前端要复制到剪贴板的值，视前端业务定义
     */
    @QuickMethod
    void setClipboard(String params);
}
