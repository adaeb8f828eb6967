package unnamed;

import com.huawei.search.model.server.load.ChannelConfig;

import java.util.function.BinaryOperator;

/**
 * Passes both configs to ConfigRepository.mergeChannelConfig and returns the second one, which is
 * carried forward. Arguments that are not ChannelConfig throw ClassCastException.
 */
public final class ChannelConfigMerger implements BinaryOperator {
    public static final ChannelConfigMerger INSTANCE = new ChannelConfigMerger();

    private ChannelConfigMerger() {
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        ChannelConfig channelConfig = (ChannelConfig) obj;
        ChannelConfig channelConfig2 = (ChannelConfig) obj2;
        ConfigRepository.mergeChannelConfig(channelConfig, channelConfig2);
        return channelConfig2;
    }
}
