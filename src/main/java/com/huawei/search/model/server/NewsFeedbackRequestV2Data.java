/*
 * Builds the payload of a news feedback request: a list of Action records, each describing one
 * user action on a card in a flow, plus an sp id. Callers get empty actions from newAction, fill
 * them through setters, collect them in a list and pass that list to the constructor, then set
 * spId. FromCardInfo names the card an action came from.
 */
package com.huawei.search.model.server;

import java.util.List;

public class NewsFeedbackRequestV2Data {
    public static final class FromCardInfo {
        public String cardId;
        public String cpId;

        public FromCardInfo() {
        }
        public String getCardId() {
            return cardId;
        }
        public String getCpId() {
            return cpId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public void setCpId(String cpId) {
            this.cpId = cpId;
        }
    }
    public static final class Action {
        /**
         * Values for the action field: a news click, a close by dislike and a close by complaint;
         * the field is a string, so these are compared as text.
         */
        public static final String ACTION_NEWS_CLICK = "1";
        public static final String ACTION_CLOSE_TYPE_DISLIKE = "4";
        public static final String ACTION_CLOSE_TYPE_COMPLAINT = "12";
        public String action;//	点击、不喜欢
        public String cardId;	//卡片id
        public String cpId;	//卡片提供者
        public String flowId;	//信息流id
        public FromCardInfo fromCardInfo;	//来源卡片信息
        public String info;
        public String pageKey;
        public String requestId;	//信息流请求的requestId
        public String sourcePageKey;

        public String strategyId;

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

        public FromCardInfo getFromCardInfo() {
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

        /**
         * Setters that return this can be chained; setFlowId, setFromCardInfo, setPageKey and
         * setSourcePageKey return void, so a chain must stop before them or they must be called
         * separately.
         */
        public Action setAction(String action) {
            this.action = action;
            return this;
        }

        public Action setCardId(String cardId) {
            this.cardId = cardId;
            return this;
        }

        public Action setCpId(String cpId) {
            this.cpId = cpId;
            return this;
        }

        public void setFlowId(String flowId) {
            this.flowId = flowId;
        }

        public void setFromCardInfo(FromCardInfo fromCardInfo) {
            this.fromCardInfo = fromCardInfo;
        }

        public Action setInfo(String info) {
            this.info = info;
            return this;
        }

        public void setPageKey(String pageKey) {
            this.pageKey = pageKey;
        }

        public Action setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public void setSourcePageKey(String sourcePageKey) {
            this.sourcePageKey = sourcePageKey;
        }

        public Action setStrategyId(String strategyId) {
            this.strategyId = strategyId;
            return this;
        }
    }

    public List<Action> actionList;
    public String spId;

    /**
     * Keeps the given list reference as is, so later changes to that list show up in this payload;
     * a null list stays null.
     */
    public NewsFeedbackRequestV2Data(List<Action> actionList) {
        this.actionList = actionList;
    }
    /**
     * Only creates an empty Action; it is not added to any list.
     */
    public static Action newAction() {
        return new Action();
    }

    public List<Action> getActionList() {
        return actionList;
    }
    public String getSpId() {
        return spId;
    }
    /**
     * Returns this so it can follow the constructor in one expression, as
     * NewsFeedbackRequestV2Params.create does.
     */
    public NewsFeedbackRequestV2Data setSpId(String spId) {
        this.spId = spId;
        return this;
    }
}
