/*
 * Keeps host whitelists for shopping pages, forced-dark-off pages, hidden bars and hidden brands
 * in static lists, filled from a JSON string stored in shared preferences. Each isIn check reloads
 * when its list is empty, then matches the URL host with UriUtil. loadShoppingWhiteList parses the
 * stored JSON with Gson, replaces the three side lists and returns the shopping list. When no JSON
 * is stored, it starts fetchObsConfig with the stored download URL. That download is saved to
 * preferences asynchronously, so only a later load reads it.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.search.model.server.ShoppingWhiteListConfigBean;
import com.huawei.search.net.HttpHelper;
import com.huawei.secure.android.common.webview.UriUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class ShoppingWhiteListConfig {
    /**
     * These lists are static, so they are shared by every instance. A load replaces them outright,
     * sometimes with an immutable empty list.
     */
    public static List<String> shoppingWhiteList = new ArrayList<>(10);
    public static List<String> forceDarkOffWhiteList = new ArrayList<>(10);
    public static List<String> hideBarWhiteList = new ArrayList<>(10);
    public static List<String> hideBrandWhiteList = new ArrayList<>(10);

    static {
        new ArrayList<>(10);
    }

    public ShoppingWhiteListConfig() {
    }

    /**
     * Loads only when the shopping list is null. The field starts as an empty list, so this has an
     * effect only after isInShoppingWhiteList has assigned a null load result.
     */
    public static void ensureLoaded() {
        if (shoppingWhiteList == null) {
            shoppingWhiteList = loadShoppingWhiteList();
        }
    }

    /**
     * Synchronized on the class, so concurrent loads run one at a time.
     */
    public static synchronized List<String> loadShoppingWhiteList() {
        String shoppingWhiteListContent = SharedPrefsUtil.getString("webViewConfig",
                "spShoppingUrlWhiteListConfigKey", "");
        try {
            if (TextUtils.isEmpty(shoppingWhiteListContent)) {
                String url = SharedPrefsUtil.getString("webViewConfig",
                        "spShoppingUrlWhiteListObsUrlConfigKey", "");
                if (!TextUtils.isEmpty(url)) {
                    fetchObsConfig(url);
                }
                // Returns null even when a download has been started, so checks made right after
                // an empty preference find nothing.
                return null;
            } else {
                ShoppingWhiteListConfigBean shoppingWhiteListJson = new Gson().fromJson(
                        shoppingWhiteListContent, ShoppingWhiteListConfigBean.class);
                // A null bean from Gson, or a null list getter, gives an empty list here rather
                // than null.
                forceDarkOffWhiteList = Optional.ofNullable(shoppingWhiteListJson)
                        .map(ShoppingWhiteListConfigBean::getForceDarkOffWhiteList)
                        .orElse(Collections.emptyList());

                hideBarWhiteList = Optional.ofNullable(shoppingWhiteListJson)
                        .map(ShoppingWhiteListConfigBean::getHideBarWhiteList)
                        .orElse(Collections.emptyList());

                hideBrandWhiteList = Optional.ofNullable(shoppingWhiteListJson)
                        .map(ShoppingWhiteListConfigBean::getHideBrandWhiteList)
                        .orElse(Collections.emptyList());

                List<String> petalRenderWhiteList = Optional.ofNullable(shoppingWhiteListJson)
                        .map(ShoppingWhiteListConfigBean::getPetalRenderWhiteList)
                        .orElse(Collections.emptyList());

                return Optional.ofNullable(shoppingWhiteListJson)
                        .map(ShoppingWhiteListConfigBean::getShoppingWhiteList)
                        .orElse(Collections.emptyList());
            }
        } catch (JsonSyntaxException e) {
            // On malformed JSON the side lists keep their earlier contents and null is returned.
            HiSearchLog.logErrorMessage("PublicWhiteListConfig", "parse shoppingWhiteList error");
        }
        return null;
    }

    public List<String> getShoppingWhiteList() {
        return shoppingWhiteList;
    }

    public boolean isInForceDarkOffWhiteList(String currentUrl) {
        if (CollectionUtils2.isEmpty2(forceDarkOffWhiteList)) {
            // The return value is ignored. The load refreshes forceDarkOffWhiteList, and the other
            // side lists too, as a side effect.
            loadShoppingWhiteList();
            if (CollectionUtils2.isEmpty2(forceDarkOffWhiteList)) {
                return false;
            }
        }
        boolean result = UriUtil.isUrlHostInWhitelist(currentUrl,
                forceDarkOffWhiteList.toArray(new String[0]));
        HiSearchLog.logInfo("PublicWhiteListConfig", "isInForceDarkOffWhiteList: " + result);
        return result;
    }

    public boolean isInHideBarWhiteList(String currentUrl) {
        if (CollectionUtils2.isEmpty2(hideBarWhiteList)) {
            loadShoppingWhiteList();
            if (CollectionUtils2.isEmpty2(hideBarWhiteList)) {
                return false;
            }
        }
        return UriUtil.isUrlHostInWhitelist(currentUrl, hideBarWhiteList.toArray(new String[0]));
    }

    public boolean isInHideBrandWhiteList(String currentUrl) {
        if (CollectionUtils2.isEmpty2(hideBrandWhiteList)) {
            loadShoppingWhiteList();
            if (CollectionUtils2.isEmpty2(hideBrandWhiteList)) {
                return false;
            }
        }
        return UriUtil.isUrlHostInWhitelist(currentUrl, hideBrandWhiteList.toArray(new String[0]));
    }

    public boolean isInShoppingWhiteList(String currentUrl) {
        if (CollectionUtils2.isEmpty2(shoppingWhiteList)) {
            // Unlike the other checks, this one assigns the load result. A failed load therefore
            // leaves shoppingWhiteList null until a later check or ensureLoaded fills it.
            shoppingWhiteList = loadShoppingWhiteList();
            if (CollectionUtils2.isEmpty2(shoppingWhiteList)) {
                return false;
            }
        }
        return UriUtil.isUrlHostInWhitelist(currentUrl, shoppingWhiteList.toArray(new String[0]));
    }

    /**
     * An empty URL clears both the stored URL and the cached JSON. Otherwise the URL is stored
     * first, and the downloaded text replaces the cached JSON only when it is non-empty. Download
     * errors are only logged.
     */
    public static void fetchObsConfig(final String url) {
        if (TextUtils.isEmpty(url)) {
            SharedPrefsUtil.removePreferences("webViewConfig",
                    new String[]{"spShoppingUrlWhiteListObsUrlConfigKey",
                            "spShoppingUrlWhiteListConfigKey"});
            return;
        }
        SharedPrefsUtil.putString("webViewConfig", "spShoppingUrlWhiteListObsUrlConfigKey", url);
        HttpHelper.getObsFileStr(url).subscribe(shoppingWhiteListContent -> {
            if (TextUtils.isEmpty(shoppingWhiteListContent)) {
                HiSearchLog.logErrorMessage("PublicWhiteListConfig",
                        "saveShoppingWhiteList shoppingWhiteListContent is null");
                return;
            }
            SharedPrefsUtil.putString("webViewConfig", "spShoppingUrlWhiteListConfigKey",
                    shoppingWhiteListContent);
        }, (error) -> {
            HiSearchLog.logErrorMessage("PublicWhiteListConfig", "saveShoppingWhiteList error");
        });
    }
}
