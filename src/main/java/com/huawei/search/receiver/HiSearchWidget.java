package com.huawei.search.receiver;

import com.huawei.search.ui.appwidget.hotsearch.NoTransparentWidgetProvider;

import unnamed.WidgetDescriptor;

/**
 * Behaviour is inherited unchanged from NoTransparentWidgetProvider.
 */
@WidgetDescriptor(type = 3)
@Deprecated
public class HiSearchWidget extends NoTransparentWidgetProvider {
}
