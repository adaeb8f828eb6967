/*
 * Thin subclass that passes the context to SearchZhiHuMoreView and adds nothing else.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;

import com.huawei.search.ui.views.item.SearchZhiHuMoreView;

/**
 * 搜索智慧提示条
 */
public class SuggSearchZhiHuMoreView extends SearchZhiHuMoreView {
    public SuggSearchZhiHuMoreView(Context context) {
        super(context);
    }
}
