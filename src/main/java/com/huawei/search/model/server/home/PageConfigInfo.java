/*
 * Wraps the list of CardResult entries that make up one home page configuration; the list is null
 * until it is set.
 */
package com.huawei.search.model.server.home;

import java.util.List;

public class PageConfigInfo {
    public List<CardResult> cardResults;

    public List<CardResult> getCardResults() {
        return cardResults;
    }

    public void setCardResults(List<CardResult> cardResults) {
        this.cardResults = cardResults;
    }
}
