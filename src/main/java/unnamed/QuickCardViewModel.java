/*
 * Wraps the server-side QuickCardInfo for a card component. The constructor stores the info and
 * then calls initCardInfo. The URI and id are derived from the info, and preloading is requested
 * whenever the cached data is incomplete. The render, message and event callbacks do nothing, and
 * getAppInfo returns null.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.server.load.QuickCardInfo;
import com.huawei.search.model.server.quickcard.AgAppInfo;

/**
 * 双联卡片方式实现的卡片组件的ViewModel。
 */
public class QuickCardViewModel extends BaseQuickCard {
    // 卡片服务端数据
    public final QuickCardInfo quickCardInfo;

    public QuickCardViewModel(QuickCardInfo quickCardInfo) {
        // 保存卡片服务端数据
        this.quickCardInfo = quickCardInfo;
        // Called after the field is assigned, so initialisation can read the card data.
        initCardInfo();
    }

    /**
     * 根据缓存数据判断是否需要预加载报文
     */
    @Override
    public boolean isPreloadable() {
        // Returns true, meaning a preload is needed, when the info is missing or any of its id,
        // URL or content is empty.
        return quickCardInfo == null || TextUtils.isEmpty(quickCardInfo.getQuickCardID())
            || TextUtils.isEmpty(quickCardInfo.getQuickCardURL()) || TextUtils.isEmpty(
            quickCardInfo.getQuickCardContent());
    }

    /**
     * 获取卡片的Uri。
     *
     * @return 返回卡片的uri
     */
    @Override
    public String getCardUri() {
        // Falls back to an empty string when there is no card data.
        return quickCardInfo == null ? "" : quickCardInfo.getQuickCardURL();
    }

    /**
     * 获取卡片的id值。
     *
     * @return 返回卡片的id值
     */
    @Override
    public String getCardId() {
        // Appends the inherited cardName, so id "123" and name "weather" give "123-weather". A
        // null id becomes "null-weather".
        return quickCardInfo == null ? "" : quickCardInfo.getQuickCardID() + "-" + cardName;
    }

    /**
     * 卡片渲染界面回调。
     */
    @Override
    public void onCardReady() {
    }

    /**
     * Card onMessage回调处理方法。
     *
     * @param message 消息数据
     */
    @Override
    public void onCardMessage(String message) {
    }

    /**
     * 卡片事件回调处理方法。
     *
     * @param ev 事件类型
     * @param argv1 参数1
     * @param argv2 参数2
     * @param data 包含事件的相关数据
     */
    @Override
    public void onCardEvent(String ev, int argv1, int argv2, String data) {
    }

    /**
     * 根据包名前缀获取应用信息。
     *
     * @param packagePrefix 包名前缀
     * @return 应用信息
     */
    @Override
    public AgAppInfo getAppInfo(String packagePrefix) {
        // No app information is resolved for any package prefix.
        return null;
    }

    public QuickCardInfo getQuickCardInfo() {
        return quickCardInfo;
    }
}
