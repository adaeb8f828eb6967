// Stand-in for the QuickCard SDK's ICardServerUrl: gives the card server URL.
package com.huawei.quickcard.cardmanager;

public interface ICardServerUrl {
    String getUrl();
}
