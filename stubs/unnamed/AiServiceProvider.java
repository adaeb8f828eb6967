package unnamed;

/**
 * Stand-in for the device AI service that supplies the ad ranking model and the device AI key: no
 * such service here, so there is neither (null), and recalled ads keep their order.
 */
public final class AiServiceProvider {
    private AiServiceProvider() {
    }

    public static AiRankConfig getRankConfig() {
        return null;
    }

    public static DeviceAiConfig getDeviceAiConfig() {
        return null;
    }
}
