/*
 * Gson-mapped channel settings: a channel id and a cache flag, both exposed for serialization.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChannelConfig2 {
    @Expose
    @SerializedName("channelId")
    public String channelId;
    @Expose
    @SerializedName("needCache")
    public boolean needCache;

    /**
     * The only accessor; needCache is read straight from the field.
     */
    public String getChannelId() {
        return this.channelId;
    }
}
