/*
 * Declares accessors for a parameter key as raw bytes and for a list of allowed cached trade
 * modes.
 */
package unnamed;

public interface DeviceAiConfig {
    byte[] getDeviceAiParamKey();

    String[] getAllowCachedTradeModeList();
}
