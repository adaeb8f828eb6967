/*
 * Decides whether the embedded third-party web page may show. It needs a network connection, a
 * passing AllCategoryDataUtil check for the given config flag, and no WebView-unsupported report
 * from DeviceUtil3, tested in that order.
 */
package unnamed;

import com.huawei.search.network.NetworkStatusChangedManager;

public class TripartiteWebViewUtil {
    /**
     * 判断是否显示内嵌三方H5页面
     *
     * @param isConfigEnabled 是否配置显示内嵌三方网页
     * @return isShowWebView
     */
    public static boolean isTripartiteWebViewShown(boolean isConfigEnabled) {
        if (!NetworkStatusChangedManager.getInstance().isConnected()) {
            HiSearchLog.logInfo("SearchComprehensiveUtil", "isShowTripartiteWebView netWork disconnected");
            return false;
        }

        if (!AllCategoryDataUtil.isWebInAllEnabled(isConfigEnabled)) {
            HiSearchLog.logInfo("SearchComprehensiveUtil", "isShowTripartiteWebView isShowWebView false");
            return false;
        }
        return !DeviceUtil3.isWebViewUnsupported();
    }
}
