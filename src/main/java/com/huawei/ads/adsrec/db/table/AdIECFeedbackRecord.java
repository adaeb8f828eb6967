/*
 * Stores dislike feedback for a content ID together with its update time, and supplies an expiry
 * period and an updateTime condition for the base record.
 */
package com.huawei.ads.adsrec.db.table;

import com.huawei.ads.fund.anno.DataKeep;

import unnamed.BaseRecord;

@DataKeep
public class AdIECFeedbackRecord extends BaseRecord {
    /**
     * 过期时间15天
     */
    private static final long EXP_IEC_TIME = 15 * 24 * 60 * 60 * 1000L;

    public int dislike = 0;

    public String contentId;

    public long updateTime;

    {
        // Each new record is stamped with its creation time unless setUpdateTime replaces it.
        updateTime = System.currentTimeMillis();
    }

    public void setDislike(int dislike) {
        this.dislike = dislike;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public long getExpireTime() {
        // 15 days in milliseconds: 15 × 24 × 60 × 60 × 1000 = 1,296,000,000.
        return EXP_IEC_TIME;
    }

    @Override
    public String getExpireCondition() {
        // This condition has one parameter, compared against updateTime.
        return "updateTime<?";
    }
}
