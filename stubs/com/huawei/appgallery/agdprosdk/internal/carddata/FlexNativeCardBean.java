package com.huawei.appgallery.agdprosdk.internal.carddata;

import com.huawei.appgallery.agdprosdk.internal.cardapp.CardBean;

/** Stand-in for the app store card SDK's native card data: its title; nothing to derive in initData. */
public class FlexNativeCardBean extends CardBean {
    private String title;

    public void initData() {
    }

    public String getTitle() {
        return title;
    }
}
