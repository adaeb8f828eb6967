package unnamed;

import com.huawei.appgallery.marketinstallerservice.api.MarketInfo;

/**
 * 安装状态回调监听
 */
public interface MarketInstallListener {
    /**
     * 结果回调
     *
     * @param result 响应结果
     */
    void onResult(int result);

    /**
     * 进度回调
     *
     * @param cur 当前进度
     * @param max 最大进度
     */
    void onProgress(int cur, int max);

    /**
     * 应用信息回调
     *
     * @param marketInfo 应用信息
     */
    void onInstallInfo(MarketInfo marketInfo);

    /**
     * 开始时回调
     */
    void onStart();

    /**
     * 结束时回调
     */
    void onFinish();
}
