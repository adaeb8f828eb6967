// Stand-in for the QuickCard engine's IQuickCardData: indexed access to card data.
package com.huawei.quickcard.base.interfaces;

public interface IQuickCardData {
    Object get(int index);

    boolean isArray();

    int size();
}
