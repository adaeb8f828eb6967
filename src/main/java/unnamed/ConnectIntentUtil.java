/*
 * Builds an Intent aimed at the given package. The action comes from the ConnectConfig when it
 * sets one, and otherwise from a fixed default service action.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.appgallery.coreservice.api.ConnectConfig;

/**
 * 构建Intent工具类
 *
 */
public class ConnectIntentUtil {
    /**
     * 构建Intent对象
     *
     * @param packageName 包名
     * @param config 客户端配置对象ConnectConfig
     * @return Intent对象
     */
    public static Intent buildIntent(String packageName, ConnectConfig config) {
        Intent intent = new Intent(getConnectAction(config));
        intent.setPackage(packageName);
        return intent;
    }

    public static String getConnectAction(ConnectConfig config) {
        // A null config and an empty configured action both fall back to the default, so the
        // Intent never gets an empty action.
        if (config == null || TextUtils.isEmpty(config.getConnectServiceAction())) {
            return "com.huawei.appmarket.service.intent.ACTION_CORE_SERVICE";
        }
        return config.getConnectServiceAction();
    }
}
