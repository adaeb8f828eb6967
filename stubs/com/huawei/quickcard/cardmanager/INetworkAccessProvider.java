// Stand-in for the QuickCard SDK's INetworkAccessProvider: tells whether card network access is allowed.
package com.huawei.quickcard.cardmanager;

public interface INetworkAccessProvider {
    boolean isNetworkAccessEnable();
}
