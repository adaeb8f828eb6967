/*
 * Contract with one method that hands back a ConfigData instance.
 */
package unnamed;

/**
 * 通用配置提供接口
 */
public interface ConfigProvider {
    ConfigData getConfig();
}
