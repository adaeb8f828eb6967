package unnamed;

import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.MetaData;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.meta.LandingPage;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.meta.Url;

import java.util.Optional;

/**
 * The ad shown as the floating icon: its ad info and the landing page its click opens.
 */
public class SeadIconAd {
    private final SEADInfo seadInfo;

    public SeadIconAd(SEADInfo seadInfo) {
        this.seadInfo = seadInfo;
    }

    public SEADInfo getSeadInfo() {
        return seadInfo;
    }

    /** The landing page address, or "" when the ad has none. */
    public String getActionUrl() {
        return Optional.ofNullable(seadInfo).map(SEADInfo::getMetaData).map(MetaData::getLandingPage)
                .map(LandingPage::getLandingPage).map(Url::getUrlAddress).orElse("");
    }
}
