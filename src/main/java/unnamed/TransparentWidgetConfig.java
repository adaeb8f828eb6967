/*
 * Gives the hot-word widget TransparentWidgetProvider as its provider class and widget_transparent
 * as its layout.
 */
package unnamed;

import com.huawei.search.ui.appwidget.BaseWidgetProvider;
import com.huawei.search.ui.appwidget.hotsearch.TransparentWidgetProvider;

/**
 * 桌面搜索小部件
 */
public class TransparentWidgetConfig extends HotWordWidgetProvider {
    @Override
    public Class<? extends BaseWidgetProvider> getProviderClass() {
        return TransparentWidgetProvider.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_transparent;
    }

}
