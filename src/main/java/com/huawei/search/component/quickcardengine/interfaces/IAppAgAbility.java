/*
 * Card-callable app-store operations: an exposure report, three open actions that return strings,
 * and download start, pause and resume calls that each take a callback object.
 */
package com.huawei.search.component.quickcardengine.interfaces;

import com.huawei.quickcard.base.annotation.QuickMethod;

/**
 * 媒体端-提供给卡片使用的应用管理能力
 */
public interface IAppAgAbility {
    @QuickMethod
    void onAGExposure(String adId, long adOrder);
    @QuickMethod
    String openAGApp(Object row);

    @QuickMethod
    String openAGBanner(Object row);

    @QuickMethod
    String openAGDetail(Object row);

    @QuickMethod
    void startAGDownload(Object row, Object callback);

    @QuickMethod
    void pauseAGDownload(Object row, Object callback);

    @QuickMethod
    void resumeAGDownload(Object row, Object callback);
}
