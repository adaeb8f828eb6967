package unnamed;

import com.huawei.weblibrary.bean.WebViewPopupWhiteInfo;

import java.util.LinkedHashMap;

/**
 * 网页封装类的回调方法
 *
 */
public interface WebViewCallback {
    /**
     * 设置加载标题
     * @param title             传入的title
     */
    void setTitle(String title);

    /**
     * Retry request from the page wrapper. It takes no arguments.
     */
    void onRetry();

    /**
     * Cancel request from the page wrapper. It takes no arguments.
     */
    void onCancel();

    /**
     * 需要加载的URI的string表示形式
     * @param url 打开的地址
     */
    void loadUrl(String url);

    /**
     * The copy item of the page's text-selection menu was clicked.
     */
    void onCopy();


    /**
     * 开启loading
     */
    void showLoading();

    /**
     * 关闭loading
     */
    void dismissLoading();

    /**
     * @param category 分组
     * @param action 动作
     * @param label 标签
     * @param value 值
     * @param extraInfo 额外信息
     */
    void reportEvent(String category, String action, String label, String value, String extraInfo);

    /**
     * @param event 事件
     */
    void trackEvents(LinkedHashMap<String, String> event);

    /**
     * @param info 白名单信息
     */
    void showPopup(WebViewPopupWhiteInfo info);

    /**
     * @param info 白名单信息
     */
    void hidePopup(WebViewPopupWhiteInfo info);

    /**
     * @param info 白名单信息
     */
    void updatePopup(WebViewPopupWhiteInfo info);

    /**
     * 设置cookie
     *
     * @param key cookie key
     * @param value cookie value
     */
    void setCookie(String key, String value);
}
