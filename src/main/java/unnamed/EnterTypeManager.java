package unnamed;

import com.huawei.search.model.server.load.ChannelConfig;

/** The enter type the channel configuration gives the channel this start came through. */
public final class EnterTypeManager {
    private static final EnterTypeManager INSTANCE = new EnterTypeManager();

    public static EnterTypeManager getInstance() {
        return INSTANCE;
    }

    public String getEnterType() {
        ChannelConfig config = ConfigRepository.getChannelMap().get(ServiceRegistry.getLogModule().getChannelKey());
        return config == null ? "" : config.getEnterType();
    }
}
