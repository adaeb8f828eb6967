/*
 * Holds one suggestion entry returned by the docword service: the suggested query text, its
 * position in the list, a float ranking score, a recall-type string and an extension string, all
 * public fields with plain accessors.
 */
package com.huawei.search.model.server.docword;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 联想词结果体
 *
 */
public class DocWord {

    public String ext;

    public int position;

    public String query;

    /**
     * fastjson reads and writes this field under the JSON key rank_score rather than under the
     * Java field name.
     */
    @JSONField(name = "rank_score")
    public float rankScore;

    /**
     * The blank line below does not detach this annotation, so recallType still maps to the JSON
     * key recall_type.
     */
    @JSONField(name = "recall_type")

    public String recallType;

    public String getExt() {
        return ext;
    }

    public int getPosition() {
        return position;
    }

    public String getQuery() {
        return query;
    }

    public float getRankScore() {
        return rankScore;
    }

    public String getRecallType() {
        return recallType;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setRankScore(float rankScore) {
        this.rankScore = rankScore;
    }

    public void setRecallType(String recallType) {
        this.recallType = recallType;
    }
}
