/*
 * Carries the native card channel id and page size that Gson fills from the keys named in
 * @SerializedName. Both are kept as strings and stay null when their key is absent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * native card config 配置文件
 *
 */

public class NativeCardConfig {

    // native card频道Id
    @SerializedName("nativeCardChannelId")
    public String nativeCardChannelId;

    // native card分页大小
    @SerializedName("nativeCardPageSize")
    public String nativeCardPageSize;

    public String getNativeCardChannelId() {
        return nativeCardChannelId;
    }

    public String getNativeCardPageSize() {
        return nativeCardPageSize;
    }
}
