// Stand-in for the QuickCard platform's IQuickCardLayoutProvider: a card provider that also holds the card's
// url, template, options and data.
package com.huawei.quickcard.quickcard.layout;

import com.huawei.quickcard.elexecutor.IQuickCardProvider;

import java.util.Map;

public interface IQuickCardLayoutProvider extends IQuickCardProvider {
    void release();

    void setCardUrl(String cardUrl);

    default void setTemplate(String template) {
    }

    default void setOptions(Map<String, String> options) {
    }

    default String getCardId() {
        return null;
    }

    boolean bindData(Map<String, Object> data);

    void unbindData();
}
