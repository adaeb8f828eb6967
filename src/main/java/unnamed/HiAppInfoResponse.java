/*
 * Response bean for the getHiAppInfo call. It extends ResponseBean and holds one MarketInfo field,
 * marked with InstallerNetTransmission. The field starts as null and is read and replaced only
 * through the plain getter and setter.
 */
package unnamed;

import com.huawei.appgallery.marketinstallerservice.api.MarketInfo;
import com.huawei.appgallery.marketinstallerservice.internal.framework.storekit.bean.InstallerNetTransmission;
import com.huawei.appgallery.marketinstallerservice.internal.framework.storekit.bean.ResponseBean;

/**
 * getHiAppInfo接口返回的响应对象
 */
public class HiAppInfoResponse extends ResponseBean {
    /**
     * 应用市场信息
     */
    @InstallerNetTransmission
    public MarketInfo hiAppInfo = null;

    /**
     * 获取HiAppInfo信息
     *
     * @return 返回HiAppInfo信息
     */
    public MarketInfo getHiAppInfo() {
        return hiAppInfo;
    }

    /**
     * 设置HiAppInfo
     *
     * @param info 需要设置的info
     */
    public void setHiAppInfo(MarketInfo info) {
        this.hiAppInfo = info;
    }
}
