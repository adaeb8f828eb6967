/*
 * Gson model of an explore response: a code, a description, ad slots and channel configs. When
 * Gson filters on @Expose, only these annotated fields are read or written, under their serialized
 * names. Lists stay null when the JSON omits them.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.search.feed.model.response.ExploreAds;

import java.util.List;

public class ExploreResponse {
    @Expose
    @SerializedName("code")
    public String code;

    @Expose
    @SerializedName("desc")
    public String desc;

    @Expose
    @SerializedName("adSlots")
    public List<ExploreAds> adSlots;

    @Expose
    @SerializedName("channels")
    public List<ChannelConfig2> channels;

    public List<ExploreAds> getAdSlots() {
        return adSlots;
    }

    public List<ChannelConfig2> getChannels() {
        return this.channels;
    }

    public String getCode() {
        return this.code;
    }
}
