/*
 * Registers a widget provider tagged with provider type 3, which hands the base provider
 * HiSearchWidgetInfo as the widget class it builds.
 */
package com.huawei.search.ui.appwidget.hotsearch;

import com.huawei.search.ui.appwidget.BaseWidgetProvider;

import unnamed.WidgetProviderType;
import unnamed.HiSearchWidgetInfo;
import unnamed.BaseWidget;

@WidgetProviderType(type = 3)
public class NoTransparentWidgetProvider extends BaseWidgetProvider {
    @Override
    public Class<? extends BaseWidget> getWidgetClass() {
        return HiSearchWidgetInfo.class;
    }
}
