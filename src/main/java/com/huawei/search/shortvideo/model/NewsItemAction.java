/*
 * Holds one user action on a feed card together with recommendation tracking ids and the source
 * card info. Identity rests on the card id alone: equals compares only cardId, and hashCode uses
 * the same value, so instances can be deduplicated in hash-based collections. The cpId falls back
 * to "-1", and empty values never overwrite it.
 */
package com.huawei.search.shortvideo.model;

import android.text.TextUtils;

import com.huawei.search.model.server.NewsFeedbackRequestV2Data;

import unnamed.HiSearchLog;

public class NewsItemAction {
    public String cardId;

    /**
     * Starts as "-1". The four-argument constructor and setCpId only replace it with a non-empty
     * value, so it becomes null or empty only through direct assignment to this public field.
     */
    public String cpId = "-1";

    public String action;

    public String info;

    public String sourcePageKey;

    // 推荐埋点上报字段
    public String requestId;

    public String flowId;

    public String pageKey;

    public String strategyId;

    public NewsFeedbackRequestV2Data.FromCardInfo fromCardInfo;

    /**
     * Leaves every field null except cpId, which keeps its "-1" default.
     */
    public NewsItemAction() {
        HiSearchLog.logInfo("zwq", "NewsItemAction null");
    }

    public NewsItemAction(String cardId, String cpId, String action, String info) {
        this.cardId = cardId;
        // A null or empty cpId keeps the default, e.g. new NewsItemAction("c1", "", "a", "i") has
        // cpId "-1".
        if (!TextUtils.isEmpty(cpId)) {
            this.cpId = cpId;
        }
        this.action = action;
        this.info = info;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        // Requires the exact class, so a subclass instance never equals a NewsItemAction, even
        // with the same cardId.
        if (object.getClass() != NewsItemAction.class) {
            return false;
        }
        if (!(object instanceof NewsItemAction)) {
            return false;
        }
        NewsItemAction guideViewInfo = (NewsItemAction) object;
        // Only cardId is compared; action, info, cpId and the tracking fields are ignored. If the
        // argument's cardId is null, the result is false.
        if (guideViewInfo.getCardId() != null && guideViewInfo.getCardId().equals(cardId)) {
            return true;
        } else {
            return false;
        }
    }

    public String getAction() {
        return action;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCpId() {
        return cpId;
    }

    public String getFlowId() {
        return flowId;
    }

    public NewsFeedbackRequestV2Data.FromCardInfo getFromCardInfo() {
        return fromCardInfo;
    }

    public String getInfo() {
        return info;
    }

    public String getPageKey() {
        return pageKey;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSourcePageKey() {
        return sourcePageKey;
    }

    public String getStrategyId() {
        return strategyId;
    }

    @Override
    public int hashCode() {
        // A non-null cardId hashes like its string, so actions that are equal by cardId share a
        // hash. A null cardId falls back to the identity hash.
        if (cardId != null) {
            return cardId.hashCode();
        }
        return super.hashCode();
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCpId(String cpId) {
        // A null or empty value is ignored and the previous value stays, e.g. setCpId("7")
        // followed by setCpId(null) leaves "7".
        if (TextUtils.isEmpty(cpId)) {
            return;
        }
        this.cpId = cpId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public void setFromCardInfo(NewsFeedbackRequestV2Data.FromCardInfo fromCardInfo) {
        this.fromCardInfo = fromCardInfo;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSourcePageKey(String sourcePageKey) {
        this.sourcePageKey = sourcePageKey;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }
}
