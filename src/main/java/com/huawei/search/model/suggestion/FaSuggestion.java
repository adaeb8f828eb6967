/*
 * A Suggestion subtype that wraps a search text and a list of AbilityInfo items and shows no text
 * or icon of its own. On a tap, startActivity takes the first AbilityInfo and passes one task to
 * TaskExecutor. That task starts the ability through CouponJumper and then reports a "click"
 * feedback event. getFeedBackJson builds that event as a tree of the nested Serializable classes
 * and serializes it with JsonUtil. FeedbackRequest is the root and holds CallerInfo2, fixed
 * version strings, the ability list and a FeedbackInfo. FeedbackInfo in turn holds the timestamp,
 * visit type, SourceInfo and an optional ExposureInfo.
 */
package com.huawei.search.model.suggestion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONException;

import unnamed.CollectionUtil;
import unnamed.CouponJumper;
import unnamed.AbilityInfo;
import unnamed.AbilityInfo.FeedbackAbilityInfo;
import unnamed.JsonUtil;
import unnamed.Logger;
import unnamed.TaskExecutor;

@Keep
public class FaSuggestion extends Suggestion {
    public static final String TAG = "FaSuggestion";

    /**
     * Written as the privacyImproveSwitch of every CallerInfo2 that getFeedBackJson builds.
     */
    public static final String PRIVACY_IMPROVE_SWITCH = "0";

    /**
     * Written into FeedbackRequest.feedbackMsgVer by getFeedBackJson; VERSION below fills
     * FeedbackRequest.version the same way.
     */
    public static final String FEEDBACK_MSG_VER = "1.0";

    public static final String FINISH = "finish";

    public static final String VERSION = "2.0";

    /**
     * 搜索的Query
     */
    public String mSearchText;

    /**
     * FA item infos
     */
    public List<AbilityInfo> mFaItemInfos;

    /**
     * Kept apart from mSearchText; only getSrcQuery and setSrcQuery touch it.
     */
    public String srcQuery;

    /**
     * Only the search text is set here; mFaItemInfos and srcQuery stay null until their setters
     * run, and startActivity does nothing while the list is null.
     */
    public FaSuggestion(String searchText) {
        mSearchText = searchText;
    }

    public String getSearchText() {
        return mSearchText;
    }

    public void setSearchText(String searchText) {
        this.mSearchText = searchText;
    }

    public List<AbilityInfo> getFaItemInfos() {
        return mFaItemInfos;
    }

    public void setFaItemInfos(List<AbilityInfo> faItemInfos) {
        mFaItemInfos = faItemInfos;
    }

    /**
     * Has no first text line; this override returns null rather than an empty string.
     */
    @Override
    public String getSuggestionText1() {
        return null;
    }

    @Override
    public String getSrcQuery() {
        return srcQuery;
    }

    public void setSrcQuery(String srcQuery) {
        this.srcQuery = srcQuery;
    }

    @Override
    public boolean isTitle() {
        return false;
    }

    /**
     * Returns a new zero-length array rather than null, so callers can read its length without a
     * null check.
     */
    @Override
    public byte[] getSuggestionIconData() {
        return new byte[0];
    }

    @Override
    public Drawable getIcon1Drawable(Context context) {
        return null;
    }

    @Override
    public void startActivity(Context context, View view) {
        // Returns early for a null list, an empty list or a null first element; the code only ever
        // launches and reports the first AbilityInfo.
        if (CollectionUtil.isEmpty(mFaItemInfos) || mFaItemInfos.get(0) == null) {
            return;
        }
        // Read on the calling thread, so the task captures this exact item even if setFaItemInfos
        // later swaps the list.
        AbilityInfo faItemInfo = mFaItemInfos.get(0);
        // Launch and feedback share one task and run in that order: the ability start call comes
        // before the feedback report.
        TaskExecutor.getInstance().execute(() -> {
            //调办接口
            CouponJumper.startAbility(context, faItemInfo.getPackageName(), faItemInfo.getModuleName(), faItemInfo.getServiceName());
            List<FeedbackAbilityInfo> faInfos = new ArrayList<>();
            faInfos.add(faItemInfo.getFeedbackAbilityInfo());
            // Visit type "click" with a null ExposureInfo, so getFeedBackJson attaches no exposure
            // data.
            String feedBackJson = getFeedBackJson(faInfos, context.getPackageName(), "click", null);
            // If serialization failed, getFeedBackJson returned an empty string, and that string
            // is what gets reported.
            CouponJumper.reportFeedback(context, feedBackJson);
        });
    }

    /**
     * Fills a FeedbackRequest with the caller package, the fixed privacy switch, both version
     * strings, an empty card view type and the given ability infos. It adds a FeedbackInfo that
     * holds the current time, the visit type, a SourceInfo with an empty content id and any
     * exposure info passed in. It then serializes the whole tree and returns "" on JSONException.
     */
    public String getFeedBackJson(List<FeedbackAbilityInfo> faInfos, String packageName, String visitType, ExposureInfo exposureInfo) {
        FeedbackRequest feedbackInfo = new FeedbackRequest();
        CallerInfo2 callerInfo = new CallerInfo2();
        callerInfo.setPackageName(packageName);
        callerInfo.setPrivacyImproveSwitch(PRIVACY_IMPROVE_SWITCH);
        feedbackInfo.setCallerInfo(callerInfo);
        feedbackInfo.setVersion(VERSION);
        feedbackInfo.setFeedbackMsgVer(FEEDBACK_MSG_VER);
        feedbackInfo.setCardViewType("");
        feedbackInfo.setFeedbackAbilityInfo(faInfos);
        FeedbackInfo feedbackInfo1 = new FeedbackInfo();
        // Epoch milliseconds turned into a decimal string, e.g. 1234 ms becomes "1234".
        feedbackInfo1.setTimeStamp(System.currentTimeMillis() + "");
        feedbackInfo1.setVisitType(visitType);
        SourceInfo sourceInfo = new SourceInfo();
        sourceInfo.setContentId("");
        feedbackInfo1.setSourceInfo(sourceInfo);
        // A null argument leaves exposureInfo at its default null.
        if(exposureInfo != null) {
            feedbackInfo1.setExposureInfo(exposureInfo);
        }
        feedbackInfo.setFeedbackInfo(feedbackInfo1);
        // Only JSONException is caught; any other exception from JsonUtil.toJson reaches the
        // caller.
        try {
            return JsonUtil.toJson(feedbackInfo);
        } catch (JSONException e) {
            Logger.d(TAG, "getStartAbilityJson Exception.");
        }
        return "";
    }

    /**
     * Event part of the feedback payload, nested under FeedbackRequest.feedbackInfo.
     */
    public static class FeedbackInfo implements Serializable {
        public SourceInfo sourceInfo;
        public ExposureInfo exposureInfo;
        public String timeStamp;
        public String visitType;

        public ExposureInfo getExposureInfo() {
            return exposureInfo;
        }

        public SourceInfo getSourceInfo() {
            return sourceInfo;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getVisitType() {
            return visitType;
        }

        public void setExposureInfo(ExposureInfo exposureInfo) {
            this.exposureInfo = exposureInfo;
        }

        public void setSourceInfo(SourceInfo sourceInfo) {
            this.sourceInfo = sourceInfo;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public void setVisitType(String visitType) {
            this.visitType = visitType;
        }
    }

    /**
     * getFeedBackJson fills contentId with an empty string.
     */
    public static class SourceInfo implements Serializable {
        public String contentId;

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }
    }

    /**
     * An exposure window as three strings; startActivity passes none, so only other callers of
     * getFeedBackJson supply one.
     */
    public static class ExposureInfo implements Serializable {
        public String exposureStartTime;

        public String type;

        public String exposureEndTime;

        public String getExposureEndTime() {
            return exposureEndTime;
        }

        public String getExposureStartTime() {
            return exposureStartTime;
        }

        public String getType() {
            return type;
        }

        public void setExposureEndTime(String exposureEndTime) {
            this.exposureEndTime = exposureEndTime;
        }

        public void setExposureStartTime(String exposureStartTime) {
            this.exposureStartTime = exposureStartTime;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Root object that getFeedBackJson fills and serializes into the feedback JSON.
     */
    public static class FeedbackRequest implements Serializable {
        public CallerInfo2 callerInfo;
        public String version;
        public String feedbackMsgVer;
        public String cardViewType;
        public List<FeedbackAbilityInfo> feedbackAbilityInfo;
        public FeedbackInfo feedbackInfo;

        public CallerInfo2 getCallerInfo() {
            return callerInfo;
        }

        public String getCardViewType() {
            return cardViewType;
        }

        public List<FeedbackAbilityInfo> getFeedbackAbilityInfo() {
            return feedbackAbilityInfo;
        }

        public FeedbackInfo getFeedbackInfo() {
            return feedbackInfo;
        }

        public String getFeedbackMsgVer() {
            return feedbackMsgVer;
        }

        public String getVersion() {
            return version;
        }

        public void setCallerInfo(CallerInfo2 callerInfo) {
            this.callerInfo = callerInfo;
        }

        public void setCardViewType(String cardViewType) {
            this.cardViewType = cardViewType;
        }

        public void setFeedbackAbilityInfo(List<FeedbackAbilityInfo> feedbackAbilityInfo) {
            this.feedbackAbilityInfo = feedbackAbilityInfo;
        }

        public void setFeedbackInfo(FeedbackInfo feedbackInfo) {
            this.feedbackInfo = feedbackInfo;
        }

        public void setFeedbackMsgVer(String feedbackMsgVer) {
            this.feedbackMsgVer = feedbackMsgVer;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Names the reporting app by package name alongside the privacy switch value.
     */
    public static class CallerInfo2 implements Serializable {
        public String packageName;
        public String privacyImproveSwitch;

        public String getPackageName() {
            return packageName;
        }

        public String getPrivacyImproveSwitch() {
            return privacyImproveSwitch;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setPrivacyImproveSwitch(String privacyImproveSwitch) {
            this.privacyImproveSwitch = privacyImproveSwitch;
        }
    }

}
