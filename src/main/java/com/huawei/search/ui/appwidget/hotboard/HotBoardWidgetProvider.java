/*
 * A hot-board widget provider that inherits all broadcast routing and names HotBoardWidgetDelegate
 * as its widget class.
 */
package com.huawei.search.ui.appwidget.hotboard;

import com.huawei.search.ui.appwidget.BaseWidgetProvider;

import unnamed.BaseWidget;
import unnamed.HotBoardWidgetDelegate;
import unnamed.WidgetProviderType;

@WidgetProviderType(type = 1)
public class HotBoardWidgetProvider extends BaseWidgetProvider {

    @Override
    public Class<? extends BaseWidget> getWidgetClass() {
        return HotBoardWidgetDelegate.class;
    }
}
