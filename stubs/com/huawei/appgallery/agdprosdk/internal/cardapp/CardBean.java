package com.huawei.appgallery.agdprosdk.internal.cardapp;

/** Stand-in for the app store card SDK's card data base type. */
public class CardBean {
}
