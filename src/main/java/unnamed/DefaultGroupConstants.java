/*
 * Exposes the fixed key string that identifies the default group.
 */
package unnamed;

/**
 * 默认分组标签
 * */
public class DefaultGroupConstants extends FeatureFlags {
    public static final String DEFAULT_GROUP;

    static {
        boolean isEnabled = enabled;
        DEFAULT_GROUP = "defaultGroup";
    }
}
