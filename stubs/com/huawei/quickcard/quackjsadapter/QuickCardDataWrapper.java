// Stand-in for the QuickCard Quack adapter's card data: a value read through its registered DataWrapper.
package com.huawei.quickcard.quackjsadapter;

import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.quickcard.base.wrapper.WrapDataUtils;

public class QuickCardDataWrapper extends CardDataObject {
    private String path;
    private int contextId;

    public QuickCardDataWrapper(Object value) {
        super(value, WrapDataUtils.getDataWrapper(value));
    }

    public QuickCardDataWrapper(Object value, String path, int contextId) {
        this(value);
        this.path = path;
        this.contextId = contextId;
    }

    /** The id of the script context the data is bound to. */
    public void setContextId(int contextId) {
        this.contextId = contextId;
    }

    /** The data's path in the card model. */
    public void setPath(String path) {
        this.path = path;
    }
}
