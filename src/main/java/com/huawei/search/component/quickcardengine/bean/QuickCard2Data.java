/*
 * Mutable bean for a quick card's identity (id, name, URI, icon address), its query context and a
 * free-form extension object. Each of the fourteen public fields has a matching getter and setter
 * with no checks or conversion, so a null field stays null through both.
 */
package com.huawei.search.component.quickcardengine.bean;

import java.util.List;

/**
 * quick card 2.0
 */
public class QuickCard2Data {

    public String cardIconUrl;
    public String cardId;
    public String cardName;
    public String cardUri;
    public String channel;
    public String content;
    public String message;
    /**
     * Kept as a string, so any numeric use of the position needs parsing by the reader.
     */
    public String position;
    /**
     * Stored by reference, so getQe returns the very list passed to setQe and both holders see
     * each other's changes. It may be null.
     */
    public List<String> qe;
    public String qs;
    public String query;
    public String sid;
    public String srcid;
    /**
     * Untyped extension payload. Nothing here limits its runtime type, so a reader must check the
     * type before casting.
     */
    public Object ext;

    public String getCardIconUrl() {
        return cardIconUrl;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardUri() {
        return cardUri;
    }

    public String getChannel() {
        return channel;
    }

    public String getContent() {
        return content;
    }

    public Object getExt() {
        return ext;
    }

    public String getMessage() {
        return message;
    }

    public String getPosition() {
        return position;
    }

    public List<String> getQe() {
        return qe;
    }

    public String getQs() {
        return qs;
    }

    public String getQuery() {
        return query;
    }

    public String getSid() {
        return sid;
    }

    public String getSrcid() {
        return srcid;
    }

    public void setCardIconUrl(String cardIconUrl) {
        this.cardIconUrl = cardIconUrl;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardUri(String cardUri) {
        this.cardUri = cardUri;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExt(Object ext) {
        this.ext = ext;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setQe(List<String> qe) {
        this.qe = qe;
    }

    public void setQs(String qs) {
        this.qs = qs;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSrcid(String srcid) {
        this.srcid = srcid;
    }
}
