/*
 * A deprecated widget receiver that adds nothing beyond its annotated type to its non-transparent
 * widget parent.
 */
package com.huawei.search.receiver;

import com.huawei.search.ui.appwidget.hotsearch.NoTransparentWidgetProvider;

import unnamed.WidgetProviderType;

@WidgetProviderType(type = 3)
@Deprecated
public class HiSearchWidget extends NoTransparentWidgetProvider {
}
