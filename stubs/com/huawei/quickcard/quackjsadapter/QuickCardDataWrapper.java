// Stand-in for the QuickCard Quack adapter's card data: a value read through its registered DataWrapper.
package com.huawei.quickcard.quackjsadapter;

import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.quickcard.base.wrapper.WrapDataUtils;

public class QuickCardDataWrapper extends CardDataObject {
    private String path;

    public QuickCardDataWrapper(Object value) {
        super(value, WrapDataUtils.getDataWrapper(value));
    }

    /** The data's path in the card model. */
    public void setPath(String path) {
        this.path = path;
    }
}
