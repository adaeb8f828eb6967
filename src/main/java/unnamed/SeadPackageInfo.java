/*
 * Wraps a `SEADInfo` and returns as its package name the first non-empty package name found among
 * the metadata's deeplinks.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.MetaData;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.meta.Deeplink;

import java.util.Collection;
import java.util.Objects;
import java.util.Optional;

public class SeadPackageInfo extends SeadInfoWrapper {
    /**
     * Instantiates a new Sead package info.
     *
     * @param info the info
     */
    public SeadPackageInfo(SEADInfo info) {
        super(info);
    }

    @Override
    public String getPackageName() {
        // Gives "" when the metadata or its deeplink list is null, or when no deeplink has a
        // package name. Null deeplinks are skipped. Example: [null, link with "", link with "a.b"]
        // returns "a.b".
        return Optional.ofNullable(getMetaData())
            .map(MetaData::getDeeplinks)
            .map(Collection::stream)
            .map(stream -> stream.filter(Objects::nonNull)
                .map(Deeplink::getPackageName)
                .filter(value -> !TextUtils.isEmpty(value))
                .findFirst()
                .orElse(""))
            .orElse("");
    }
}
