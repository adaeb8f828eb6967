package unnamed;

import android.text.TextUtils;

/**
 * 打开卡片页面。
 *
 */
public class CardViewLaunchTask extends NamedItem {
    public String webUrl;
    public String deepLink;
    public String scene;
    public String referrer;

    /**
     * 构造函数
     *
     * @param webUrl   h5页面地址
     * @param deepLink deepLink地址
     * @param scene    跳转来源场景
     * @param referrer 跳转来源
     */
    public CardViewLaunchTask(String webUrl,
                              String deepLink,
                              String scene,
                              String referrer) {
        setName("CardViewLaunch");
        this.webUrl = webUrl;
        this.deepLink = deepLink;
        this.scene = scene;
        this.referrer = referrer;
    }

    /**
     * 无 deepLink 且场景为 petal_hotel 或 petal_shopping 时打开 h5 页面
     *
     * @return true/false
     */
    @Override
    public boolean isValid() {
        if (TextUtils.isEmpty(webUrl)) {
            HiSearchLog.logErrorMessage("CardViewLaunch", "webUrl is null");
            return false;
        }
        // The page opens only with no deep link and scene petal_hotel or petal_shopping. Any other
        // case returns false without launching.
        if (!TextUtils.isEmpty(webUrl) && TextUtils.isEmpty(deepLink)
                && ("petal_hotel".equals(scene) || "petal_shopping".equals(scene))
        ) {
            // isValid opens the page itself as a side effect and returns whether the launch
            // succeeded.
            return DeviceUtil5.launchWebUrl(webUrl, referrer);
        }
        return false;
    }
}
