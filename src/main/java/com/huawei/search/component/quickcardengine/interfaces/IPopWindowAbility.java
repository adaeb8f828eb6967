package com.huawei.search.component.quickcardengine.interfaces;

import com.huawei.quickcard.base.annotation.QuickMethod;

/**
 * 提供给卡片使用的窗口相关能力
 */
public interface IPopWindowAbility {

    /**
     * 点击卡片或列表信息流上的“广告已关闭”或“不喜欢”按钮时弹出此底部弹窗（h5）
     * @param args args 卡片跳转对象
     * @param callback callback 提供给前端的回调方法
     */
    @QuickMethod
    void showDialogLight(Object args, Object callback);

    /**
     * 点击大背景信息流输入框左侧“区域风险提示”按钮时弹出此地域提醒(h5)
     * @param args args 卡片跳转对象
     * @param callback callback 提供给前端的回调方法
     */
    @QuickMethod
    void showDialogPicture(Object args, Object callback);
}
