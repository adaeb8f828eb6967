/*
 * Passes both ChannelConfig arguments to ConfigRepository.mergeChannelConfig through the single
 * shared INSTANCE and returns the newer object; any argument of another type throws
 * ClassCastException at the casts.
 */
package unnamed;

import com.huawei.search.model.server.load.ChannelConfig;

import java.util.function.BinaryOperator;

public final class ChannelConfigMerger implements BinaryOperator {
    public static final ChannelConfigMerger INSTANCE = new ChannelConfigMerger();

    private ChannelConfigMerger() {
    }

    @Override
    public final Object apply(Object older, Object newer) {
        ChannelConfig olderConfig = (ChannelConfig) older;
        ChannelConfig newerConfig = (ChannelConfig) newer;
        ConfigRepository.mergeChannelConfig(olderConfig, newerConfig);
        return newerConfig;
    }
}
