/*
 * Supplies one fixed package name and a list holding one hard-coded signature string;
 * getSignatures builds a new list on each call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用市场TV版本配置
 *
 */
public class AppMarketTvConfig extends AppConfigBase {
    @Override
    public String getPackageName() {
        return "com.huawei.appmarket.tv";
    }

    @Override
    public List<String> getSignatures() {
        List<String> signatures = new ArrayList<>();
        signatures.add("CE1EF7188F820973C191227D95D54311ED3A65EC83E37009E898A1C058BBC775");
        return signatures;
    }
}
