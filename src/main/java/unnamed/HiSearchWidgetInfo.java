/*
 * Binds the search-bar widget to the HiSearchWidget provider class and the widget_search_bar
 * layout through the two hooks of HotWordWidgetProvider.
 */
package unnamed;

import com.huawei.search.receiver.HiSearchWidget;
import com.huawei.search.ui.appwidget.BaseWidgetProvider;

/**
 * 搜索小组件。
 */
public class HiSearchWidgetInfo extends HotWordWidgetProvider {

    @Override
    public Class<? extends BaseWidgetProvider> getProviderClass() {
        return HiSearchWidget.class;
    }

    @Override
    public int getLayoutId() {
        return com.huawei.search.R.layout.widget_search_bar;
    }
}
