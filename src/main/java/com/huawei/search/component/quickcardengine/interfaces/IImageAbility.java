package com.huawei.search.component.quickcardengine.interfaces;

import com.huawei.quickcard.base.annotation.QuickMethod;

/**
 * 提供给卡片使用的图片相关能力
 */
public interface IImageAbility {

    /**
     * 下载图片到媒体库，并返回存到媒体库的url
     *
     * @param picUrl 图片地址
     * @param callback 返回回调对象，视前端业务。
     */
    @QuickMethod
    void downloadImg(String picUrl, Object callback);
}
