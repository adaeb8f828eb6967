/*
 * Holds one model relevance score, which the ranker matches to ad items by exact content ID.
 */
package com.huawei.ads.adsrec.bean;

import com.huawei.ads.fund.anno.DataKeep;

@DataKeep
public class RelationScore {
    public String contentId;
    public float score;

    public String getContentId() {
        return contentId;
    }

    public float getScore() {
        return score;
    }
}
