package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.search.model.server.ShoppingWhiteListConfigBean;
import com.huawei.secure.android.common.webview.UriUtil;

import java.util.List;

/**
 * The hosts whose pages the app's own web page may show (the render white list of the web view
 * config cached in the "webViewConfig" preferences).
 */
public class WhiteListManager {
    private static final WhiteListManager INSTANCE = new WhiteListManager();

    public static WhiteListManager getInstance() {
        return INSTANCE;
    }

    public boolean isInWhiteList(String url) {
        String json = SharedPrefsUtil.getString("webViewConfig", "spShoppingUrlWhiteListConfigKey", "");
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            ShoppingWhiteListConfigBean bean = new Gson().fromJson(json, ShoppingWhiteListConfigBean.class);
            List<String> hosts = bean == null ? null : bean.getPetalRenderWhiteList();
            return hosts != null && UriUtil.isUrlHostInWhitelist(url, hosts.toArray(new String[0]));
        } catch (JsonSyntaxException e) {
            HiSearchLog.logErrorMessage("WhiteListManager", "parse white list error");
            return false;
        }
    }
}
