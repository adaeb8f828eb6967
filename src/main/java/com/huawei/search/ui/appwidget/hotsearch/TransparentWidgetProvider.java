/*
 * Registers a widget provider tagged with provider type 2, which hands the base provider
 * TransparentWidgetConfig as the widget class it builds.
 */
package com.huawei.search.ui.appwidget.hotsearch;

import com.huawei.search.ui.appwidget.BaseWidgetProvider;

import unnamed.WidgetProviderType;
import unnamed.TransparentWidgetConfig;
import unnamed.BaseWidget;

@WidgetProviderType(type = 2)
public class TransparentWidgetProvider extends BaseWidgetProvider {
    @Override
    public Class<? extends BaseWidget> getWidgetClass() {
        return TransparentWidgetConfig.class;
    }
}
