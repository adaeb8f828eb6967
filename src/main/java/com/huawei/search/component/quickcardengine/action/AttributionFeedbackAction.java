/*
 * Quick-card action that sends attribution reports for display and click. showAttribution reads
 * "showUrl" and "duration" from the card's data object, and reports an exposure only when the
 * duration parses to a number above 200. clickAttribution reads "clickUrl", "clickType" and
 * "position", and reports a click only when the URL is non-empty. Both log and return when the
 * wrapped target has no data object.
 */
package com.huawei.search.component.quickcardengine.action;

import android.text.TextUtils;

import com.huawei.quickcard.action.AbsQuickCardAction;
import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.quickcard.utils.QuickCardValueUtil;

import unnamed.AgReportUtil;
import unnamed.Logger;

/**
 * 快卡归因上报行为类（屏显与点击）
 */
public class AttributionFeedbackAction extends AbsQuickCardAction {
    public static final String CARD_ATTRIBUTION_FEEDBACK = "attributionFeedbackAction";

    private static final String TAG = "AttributionFeedbackAction";

    /**
     * 屏显上报，展示时长超过200时才上报
     * @param target 卡片传入的数据对象
     */
    public void showAttribution(Object target) {
        CardDataObject cardDataObject = QuickCardValueUtil.wrap(target).getDataWrapper();
        if (cardDataObject == null) {
            Logger.debug(TAG, "clickAttribution cardDataObject is null");
            return;
        }
        String attributionUri = cardDataObject.getString("showUrl");
        String duration = cardDataObject.getString("duration");
        // A missing or empty duration returns without logging.
        if (TextUtils.isEmpty(duration)) {
            return;
        }
        try {
            long displayTime = Long.parseLong(duration);
            // For example, "200" is dropped and "201" is reported. A non-numeric value such as
            // "abc" goes to the catch instead.
            if (displayTime <= 200) {
                return;
            }
            AgReportUtil.reportExposure(attributionUri, displayTime);
        } catch (ClassCastException | NumberFormatException e) {
            Logger.debug(TAG, "agAppExposureEnd String change long error");
        }
    }

    /**
     * 点击上报
     * @param target 卡片传入的数据对象
     */
    public void clickAttribution(Object target) {
        CardDataObject cardDataObject = QuickCardValueUtil.wrap(target).getDataWrapper();
        if (cardDataObject == null) {
            Logger.debug(TAG, "clickAttribution cardDataObject is null");
            return;
        }
        String attributionUrl = cardDataObject.getString("clickUrl");
        String contentTypes = cardDataObject.getString("clickType");
        int position = cardDataObject.getInteger("position");
        if (TextUtils.isEmpty(attributionUrl)) {
            Logger.debug(TAG, "clickAttribution clickUrl is empty");
            return;
        }
        // Only the URL is checked, so clickType may be empty here.
        AgReportUtil.reportClick(contentTypes, attributionUrl, position);
    }
}
