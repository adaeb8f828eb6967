package unnamed;

import com.huawei.search.shortvideo.model.AdDelayConfig;

/** Feature configs of the short-video feed. */
public class ConfigUtil {
    /** Nothing in the app stores an ad-delay config, so this is the unconfigured one (delay off). */
    public static AdDelayConfig getAdDelayConfig() {
        return new AdDelayConfig();
    }
}
