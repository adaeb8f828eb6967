/*
 * Adapts a SEADInfo ad record to PageInfo2 by reading fields from its MetaData. Each PageInfo2
 * getter walks a null-safe Optional chain and falls back to an empty string, so those getters
 * never return null; getMetaData and getSeadInfo can.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.MetaData;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.meta.Deeplink;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.meta.Image;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.meta.LandingPage;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.meta.Text;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.meta.Url;

import java.util.Collection;
import java.util.Objects;
import java.util.Optional;

public class SeadInfoWrapper implements PageInfo2 {
    /**
     * May be null; getMetaData then returns null and every string getter returns an empty string.
     */
    public SEADInfo seadInfo;

    public SeadInfoWrapper(SEADInfo seadInfo) {
        this.seadInfo = seadInfo;
    }

    @Override
    public String getLandingPageUrl() {
        // A null at any step, whether metadata, landing page, url or address, gives an empty
        // string.
        return Optional.ofNullable(getMetaData())
                .map(MetaData::getLandingPage)
                .map(LandingPage::getLandingPage)
                .map(Url::getUrlAddress)
                .orElse("");
    }

    @Override
    public String getDeeplinkUrl() {
        // Takes the first deeplink whose url is non-null and whose address is non-empty, skipping
        // null entries; a null deeplink list or no match gives an empty string.
        return Optional.ofNullable(getMetaData())
                .map(MetaData::getDeeplinks)
                .map(Collection::stream)
                .map(deeplinkStream -> deeplinkStream.filter(Objects::nonNull).map(Deeplink::getDeeplinkUrl)
                        .filter(Objects::nonNull).map(Url::getUrlAddress).filter(s -> !TextUtils.isEmpty(s))
                        .findFirst().orElse("")).orElse("");
    }

    @Override
    public String getImageUrl() {
        // Same first-match rule as the deeplink URL, applied to image file URLs.
        return Optional.ofNullable(getMetaData())
                .map(MetaData::getImages)
                .map(Collection::stream)
                .map(imagesStream -> imagesStream.filter(Objects::nonNull).map(Image::getFileUrl)
                        .filter(Objects::nonNull).map(Url::getUrlAddress).filter(s -> !TextUtils.isEmpty(s))
                        .findFirst().orElse("")).orElse("");
    }

    public MetaData getMetaData() {
        // Unlike the string getters, this returns null rather than an empty value when seadInfo or
        // its metadata is missing.
        return Optional.ofNullable(seadInfo).map(SEADInfo::getMetaData).orElse(null);
    }

    public SEADInfo getSeadInfo() {
        return seadInfo;
    }

    @Override
    public String getPackageName() {
        // Picks the first non-empty package name on its own, so it may come from a different
        // deeplink than the one getDeeplinkUrl chose.
        return Optional.ofNullable(getMetaData())
                .map(MetaData::getDeeplinks)
                .map(Collection::stream)
                .map(deeplinkStream -> deeplinkStream.filter(Objects::nonNull).map(Deeplink::getPackageName)
                        .filter(s -> !TextUtils.isEmpty(s)).findFirst().orElse("")).orElse("");
    }

    @Override
    public String getTitle() {
        // First non-null title whose text is non-empty; a null or empty title list gives an empty
        // string.
        return Optional.ofNullable(getMetaData())
                .map(MetaData::getTitles)
                .map(texts -> texts.stream().filter(Objects::nonNull)
                        .map(Text::getText).filter(s -> !TextUtils.isEmpty(s)).findFirst().orElse(""))
                .orElse("");
    }
}
