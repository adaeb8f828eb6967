/*
 * Adapts a SEADInfo to the wrapper's getters using the first non-null service link in its
 * metadata. The label is that link's URL address and the title is its title. The action URL, icon
 * URL and package name are always empty strings.
 */
package unnamed;

import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.MetaData;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.meta.ServiceLink;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.meta.Url;

import java.util.Collection;
import java.util.Objects;
import java.util.Optional;

public class SeadServiceInfo extends SeadInfoWrapper {
    public SeadServiceInfo(SEADInfo seadInfo) {
        super(seadInfo);
    }

    @Override
    public String getLabel() {
        // A missing link, URL or address yields "" rather than null.
        return findServiceLink()
                .map(ServiceLink::getUrl)
                .map(Url::getUrlAddress)
                .orElse("");
    }

    @Override
    public String getActionUrl() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getTitle() {
        return findServiceLink()
                .map(ServiceLink::getTitle)
                .orElse("");
    }

    @Override
    public String getPackageName() {
        return "";
    }

    public final Optional<ServiceLink> findServiceLink() {
        // Empty when the metadata or its link list is null or the list holds no non-null link; map
        // turns the null from orElse into an empty Optional.
        return Optional.ofNullable(getMetaData())
                .map(MetaData::getServiceLinks)
                .map(Collection::stream)
                .map(stream -> stream
                        .filter(Objects::nonNull)
                        .findFirst()
                        .orElse(null)
                );
    }
}
