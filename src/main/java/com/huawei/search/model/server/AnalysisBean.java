/*
 * Holds the data sent to the smart center for one card: the card name and a nested CardItemInfo.
 * That nested object carries the card id, its position, a text, a target URL and two fields named
 * s and ct. All fields are public with plain accessors, and nothing here checks or converts the
 * values.
 */
package com.huawei.search.model.server;

/**
 * 服务器上报给智慧中心的data数据
 */
public class AnalysisBean {

    /**
     * cardName : 卡片名
     * cardItemInfo : 卡片信息类
     */
    public String cardName;
    /**
     * Stays null until it is set; getCardItemInfo then returns this same object, so edits made
     * through it change this bean.
     */
    public CardItemInfo cardItemInfo;

    /**
     * 卡片信息类
     * cid: 卡片ID
     * pos: 卡片位置
     * text: 卡片描述
     * url：点击该卡片时跳转
     * s：本地智能统计行为
     * ct：统计跳转内容
     */
    public static class CardItemInfo {
        public String cid;
        /**
         * A primitive int, so a card whose position was never set reports 0.
         */
        public int pos;
        public String text;
        public String url;
        public String s;
        public String ct;

        public String getCid() {
            return cid;
        }

        public String getCt() {
            return ct;
        }

        public int getPos() {
            return pos;
        }

        public String getS() {
            return s;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setCt(String ct) {
            this.ct = ct;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public void setS(String s) {
            this.s = s;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public String getCardName() {
        return cardName;
    }

    public CardItemInfo getCardItemInfo() {
        return cardItemInfo;
    }

    public void setCardItemInfo(CardItemInfo cardItemInfo) {
        this.cardItemInfo = cardItemInfo;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }
}
