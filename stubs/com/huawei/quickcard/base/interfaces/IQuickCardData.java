// Stand-in for the QuickCard engine's IQuickCardData: keyed and indexed access to card data.
package com.huawei.quickcard.base.interfaces;

public interface IQuickCardData {
    Object get(String key);

    Object get(int index);

    boolean isArray();

    int size();
}
