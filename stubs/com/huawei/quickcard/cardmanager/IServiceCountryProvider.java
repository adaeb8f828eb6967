// Stand-in for the QuickCard SDK's IServiceCountryProvider: gives the service country code.
package com.huawei.quickcard.cardmanager;

public interface IServiceCountryProvider {
    String getServiceCountryCode();
}
